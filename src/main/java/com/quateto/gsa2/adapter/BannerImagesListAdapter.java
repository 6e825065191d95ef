/*
 * Shows banners whose data type is IMAGE or HTML. IMAGE banners are a picture sent as Base64 text;
 * HTML banners are styled text inside a grey card. Binding picks the branch from the data type and
 * hides the other kind's views, because holders are reused between rows. Tapping the text of an
 * HTML banner searches its raw markup for a link, cuts the address out from between single quotes,
 * and opens it with an ACTION_VIEW intent through the stored context.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.model.BannerResponse;

import java.util.List;

public class BannerImagesListAdapter extends RecyclerView.Adapter<BannerImagesListAdapter.MyViewHolder> {

    private List<BannerResponse> bannerDetailsList;
    private Context mContext;


    /**
     * A non-static inner class, so the click listener can read the adapter's list and context. The
     * listener is attached once per holder and finds the current row with getAdapterPosition at
     * tap time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cardTextBanner;
        ImageView imgBanner;
        TextView tvBanner;

        public MyViewHolder(View view) {
            super(view);
            try {
                cardTextBanner = (CardView)
                        view.findViewById(R.id.cardTextBanner);
                imgBanner = view.findViewById(R.id.imgBanner);
                tvBanner = view.findViewById(R.id.tvBanner);

                tvBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only banners whose HTML contains "href" are treated as links, and both
                        // the check and the extraction read the raw markup rather than the
                        // rendered text.
                        if (bannerDetailsList.get(getAdapterPosition()).getHtmlContent().contains("href")) {
                            String test = bannerDetailsList.get(getAdapterPosition()).getHtmlContent();
                            // Takes the text after the first single quote up to the first "'>".
                            // For <a href='abc'>Go</a>, start lands just past the quote before abc
                            // and end at the quote after it, giving abc. With no single quote,
                            // indexOf gives -1, so start becomes 0 and the guard skips the launch;
                            // a missing "'>" gives end -1, which the guard also skips.
                            int start = test.indexOf("\'") + 1;
                            int end = test.indexOf("\'>");
                            if (start > 0 && end >= start) {
                                String url = test.substring(start, end);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                // Starting an activity from a non-activity context needs
                                // FLAG_ACTIVITY_NEW_TASK, so the context given to the constructor
                                // is expected to be an activity.
                                mContext.startActivity(intent);
                            }
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public BannerImagesListAdapter(Context context, List<BannerResponse> bannerDetailsList) {
        try {
            mContext = context;
            this.bannerDetailsList = bannerDetailsList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BannerImagesListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_banners, parent, false);
        return new BannerImagesListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            final BannerResponse cData = bannerDetailsList.get(position);

            // A data type other than IMAGE or HTML matches neither branch, so a reused holder
            // keeps the content and visibility from its last row. A null data type throws here and
            // is only printed.
            if (cData.getDataType().equals("IMAGE")) {
                byte[] decodedString = Base64.decode(cData.getImgContent(), Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // ImageView empty.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                holder.imgBanner.setImageBitmap(decodedByte);
                holder.imgBanner.setVisibility(View.VISIBLE);
                holder.tvBanner.setVisibility(View.GONE);
                holder.cardTextBanner.setVisibility(View.GONE);
            } else if (cData.getDataType().equals("HTML")) {
                // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the
                // one-argument form. Prefixing with "" turns null content into the text "null"
                // instead of passing null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    holder.tvBanner.setText(Html.fromHtml("" + cData.getHtmlContent(), Html.FROM_HTML_MODE_COMPACT));

                } else {
                    holder.tvBanner.setText(Html.fromHtml("" + cData.getHtmlContent()));
                }
                holder.cardTextBanner.setVisibility(View.VISIBLE);
                holder.cardTextBanner.setBackgroundColor(Color.parseColor("#E9EBEE"));
                holder.tvBanner.setVisibility(View.VISIBLE);
                holder.imgBanner.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return bannerDetailsList.size();
    }
}
