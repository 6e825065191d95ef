package uicontext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for the card-reader service app's client library: the UI context it keeps across a
 * pause, written to and read back from the stream the activity hands it.
 */
public final class UiContextStore {
    private static final UiContextStore INSTANCE = new UiContextStore();
    public final Properties values = new Properties();

    public static UiContextStore getInstance() {
        return INSTANCE;
    }

    public void save(OutputStream out) throws IOException {
        values.store(out, null);
    }

    public void restore(InputStream in) {
        try {
            values.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
