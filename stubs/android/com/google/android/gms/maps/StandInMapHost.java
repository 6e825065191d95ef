package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * STAND-IN for the map renderer of Google Play services, which these machines lack. The public Maps
 * classes (GoogleMap, Marker, CameraUpdateFactory, BitmapDescriptorFactory) are the real ones from
 * play-services-maps; only the delegates they talk to are replaced: a map that keeps the markers,
 * polygons, camera moves, settings and listeners set by the app's own calls, so that they can be read
 * back, and listeners fired as a user would. Nothing is drawn. A map host (the map fragment) hands
 * {@link #newMap()} to its getMapAsync callback.
 */
public final class StandInMapHost {

    /** What one stand-in map holds. */
    public static final class MapState {
        public final List<MarkerOptions> markers = new ArrayList<>();
        public final List<Object> markerDelegates = new ArrayList<>();
        public final List<PolygonOptions> polygons = new ArrayList<>();
        /** Every camera update the app moved or animated to, in order (see {@link CameraMove}). */
        public final List<CameraMove> cameraMoves = new ArrayList<>();
        public final Map<String, Object> listeners = new HashMap<>();
        public final Map<String, Object> settings = new HashMap<>();
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    }

    /** A camera update made by CameraUpdateFactory: its kind (the factory method) and arguments. */
    public static final class CameraMove {
        public final String kind;
        public final Object[] args;

        CameraMove(String kind, Object[] args) {
            this.kind = kind;
            this.args = args == null ? new Object[0] : args;
        }
    }

    private static final Map<GoogleMap, MapState> STATES = new WeakHashMap<>();
    private static boolean factoriesInstalled;

    private StandInMapHost() {
    }

    /** A new map whose state {@link #state(GoogleMap)} reads. */
    public static synchronized GoogleMap newMap() {
        installFactories();
        MapState state = new MapState();
        IGoogleMapDelegate delegate = proxy(IGoogleMapDelegate.class, (p, m, a) -> onMapCall(state, m, a));
        GoogleMap map = new GoogleMap(delegate);
        STATES.put(map, state);
        return map;
    }

    public static synchronized MapState state(GoogleMap map) {
        return STATES.get(map);
    }

    /**
     * The view a map host shows in place of the drawn map: a frame with the map's own controls, the
     * my-location button (view id 2) beside the view with id 1 in one RelativeLayout.
     */
    public static View newMapView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        RelativeLayout controls = new RelativeLayout(context);
        View first = new View(context);
        first.setId(1);
        View locationButton = new View(context);
        locationButton.setId(2);
        controls.addView(first, new RelativeLayout.LayoutParams(1, 1));
        controls.addView(locationButton, new RelativeLayout.LayoutParams(1, 1));
        frame.addView(controls);
        return frame;
    }

    /** Hands a new map to a getMapAsync callback, as the map host does once the map is ready. */
    public static GoogleMap deliver(OnMapReadyCallback callback) {
        GoogleMap map = newMap();
        callback.onMapReady(map);
        return map;
    }

    /**
     * Calls the listener the app set with the given GoogleMap setter (e.g. "setOnMarkerClickListener"),
     * as the map does. A Marker argument is passed as the map sees it. Returns the listener's result.
     */
    public static Object fire(GoogleMap map, String setter, Object... args) {
        Object listener = state(map).listeners.get(setter);
        if (listener == null) {
            return null;
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Marker) {
                args[i] = markerDelegate((Marker) args[i]);
            }
        }
        List<Class<?>> interfaces = new ArrayList<>();
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            interfaces.addAll(java.util.Arrays.asList(c.getInterfaces()));
        }
        for (Class<?> iface : interfaces) {
            for (Method m : iface.getMethods()) {
                if (m.getDeclaringClass() != android.os.IInterface.class && m.getParameterCount() == args.length) {
                    try {
                        return m.invoke(listener, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    /** The marker the app added as number index on this map. */
    public static Marker marker(GoogleMap map, int index) {
        return new Marker((zzah) state(map).markerDelegates.get(index));
    }

    private static Object markerDelegate(Marker marker) {
        try {
            java.lang.reflect.Field f = Marker.class.getDeclaredField("zza");
            f.setAccessible(true);
            return f.get(marker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void installFactories() {
        if (factoriesInstalled) {
            return;
        }
        factoriesInstalled = true;
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (p, m, a) -> ObjectWrapper.wrap(new CameraMove(m.getName(), a))));
        BitmapDescriptorFactory.zza(proxy(zzi.class, (p, m, a) -> ObjectWrapper.wrap(
                a != null && a.length == 1 && a[0] instanceof Bitmap ? a[0] : m.getName())));
    }

    private static Object onMapCall(MapState state, Method m, Object[] a) {
        String name = m.getName();
        switch (name) {
            case "addMarker": {
                // the options' values when the marker is added: the app may reuse one MarkerOptions
                MarkerOptions o = (MarkerOptions) a[0];
                MarkerOptions options = new MarkerOptions().title(o.getTitle()).snippet(o.getSnippet()).icon(o.getIcon())
                        .visible(o.isVisible()).anchor(o.getAnchorU(), o.getAnchorV()).alpha(o.getAlpha()).rotation(o.getRotation())
                        .infoWindowAnchor(o.getInfoWindowAnchorU(), o.getInfoWindowAnchorV()).zIndex(o.getZIndex())
                        .draggable(o.isDraggable()).flat(o.isFlat());
                if (o.getPosition() != null) {
                    options.position(o.getPosition());
                }
                state.markers.add(options);
                Object delegate = newMarkerDelegate(options);
                state.markerDelegates.add(delegate);
                return delegate;
            }
            case "addPolygon":
                state.polygons.add((PolygonOptions) a[0]);
                return proxy(zzam.class, (p, mm, aa) -> defaultValue(mm));
            case "clear":
                state.markers.clear();
                state.markerDelegates.clear();
                state.polygons.clear();
                return null;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback": {
                CameraMove move = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                state.cameraMoves.add(move);
                state.camera = applyMove(state.camera, move);
                return null;
            }
            case "getCameraPosition":
                return state.camera;
            case "getUiSettings":
                return proxy(IUiSettingsDelegate.class, (p, mm, aa) -> {
                    if (aa != null && aa.length == 1) {
                        state.settings.put("ui." + mm.getName(), aa[0]);
                    }
                    return defaultValue(mm);
                });
            default:
                if (name.startsWith("setOn") && a != null && a.length == 1) {
                    state.listeners.put(name, a[0]);
                    return null;
                }
                if (name.startsWith("set") && a != null && a.length >= 1) {
                    state.settings.put(name, a.length == 1 ? a[0] : a);
                }
                return defaultValue(m);
        }
    }

    private static CameraPosition applyMove(CameraPosition now, CameraMove move) {
        switch (move.kind) {
            case "newLatLngZoom":
                return new CameraPosition((LatLng) move.args[0], (Float) move.args[1], 0f, 0f);
            case "newLatLng":
                return new CameraPosition((LatLng) move.args[0], now.zoom, 0f, 0f);
            case "newCameraPosition":
                return (CameraPosition) move.args[0];
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                return new CameraPosition(((LatLngBounds) move.args[0]).getCenter(), now.zoom, 0f, 0f);
            case "zoomTo":
                return new CameraPosition(now.target, (Float) move.args[0], 0f, 0f);
            default:
                return now;
        }
    }

    private static Object newMarkerDelegate(MarkerOptions options) {
        Map<String, Object> values = new HashMap<>();
        values.put("position", options.getPosition());
        values.put("title", options.getTitle());
        values.put("snippet", options.getSnippet());
        values.put("visible", options.isVisible());
        return proxy(zzah.class, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) {
                // method names of the marker delegate of play-services-maps 19.0.0
                switch (m.getName()) {
                    case "zzj": return values.get("position");
                    case "zzw": values.put("position", a[0]); return null;
                    case "zzm": return values.get("title");
                    case "zzA": values.put("title", a[0]); return null;
                    case "zzl": return values.get("snippet");
                    case "zzy": values.put("snippet", a[0]); return null;
                    case "zzk": return "m" + System.identityHashCode(p);
                    case "zzD": values.put("infoWindowShown", true); return null;
                    case "zzn": values.put("infoWindowShown", false); return null;
                    case "zzH": return Boolean.TRUE.equals(values.get("infoWindowShown"));
                    case "zzB": values.put("visible", a[0]); return null;
                    case "zzI": return Boolean.TRUE.equals(values.get("visible"));
                    case "zzz": values.put("tag", a[0]); return null;
                    case "zzi": return values.get("tag") != null ? values.get("tag") : ObjectWrapper.wrap(null);
                    case "zzE": return p == a[0];
                    case "zzg": return System.identityHashCode(p);
                    default: return defaultValue(m);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return p == a[0];
                    case "hashCode": return System.identityHashCode(p);
                    default: return type.getSimpleName() + " stand-in";
                }
            }
            if (m.getName().equals("asBinder")) {
                return (IBinder) null;
            }
            return handler.invoke(p, m, a);
        });
    }

    private static Object defaultValue(Method m) {
        Class<?> r = m.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == float.class) return 0f;
        if (r == long.class) return 0L;
        if (r == double.class) return 0d;
        if (r == List.class) return new ArrayList<>();
        if (r == IObjectWrapper.class) return ObjectWrapper.wrap(null);
        return null;
    }
}
