/*
 * Shows a list of banners whose data type makes each one either a Base64-encoded image or a block
 * of HTML text. bindHolder shows the image view for IMAGE, or the text card for HTML, and hides
 * the other views so a reused row does not mix both. BannerHolder is an inner class, so its click
 * handler can read the adapter's list and context. When tapped HTML contains href, the handler
 * takes the quoted link from the markup and opens it with an ACTION_VIEW intent.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.model.BannerResponse;

import java.util.List;

import logging.ErrorLogger;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    private List<BannerResponse> items;
    private Context context;

    /**
     * The list is kept by reference. The context is used later to start the link viewer from a
     * banner tap.
     */
    public BannerAdapter(Context context, List<BannerResponse> items) {
        try {
            this.context = context;
            this.items = items;
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows come from listitem_banners, which must hold cardTextBanner, imgBanner and tvBanner
        // for the holder lookups.
        View itemView = ErrorLogger.inflate(viewGroup,R.layout.listitem_banners, viewGroup, false);
        return new BannerHolder(itemView);
    }

    public void bindHolder(BannerHolder holder, int position) {
        try {
            BannerResponse item = items.get(position);
            // A null data type throws here and is logged. The match is exact and case-sensitive,
            // so only IMAGE and HTML change the row.
            if (item.getDataType().equals("IMAGE")) {
                // Image content arrives Base64-encoded
                byte[] imageBytes = Base64.decode(item.getImgContent(), Base64.DEFAULT);
                // Base64.decode throws an IllegalArgumentException on malformed input, which the
                // general catch logs. decodeByteArray returns null for bytes it cannot read as an
                // image, and setImageBitmap(null) then shows nothing.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                holder.image.setImageBitmap(bitmap);
                holder.image.setVisibility(View.VISIBLE);
                // Hiding the text and card keeps a reused row that last showed HTML from keeping
                // that text beside the image.
                holder.htmlText.setVisibility(View.GONE);
                holder.card.setVisibility(View.GONE);

            } else if (item.getDataType().equals("HTML")) {
                // Concatenating with an empty string turns a null HTML content into the literal
                // text null instead of throwing.
                holder.htmlText.setText(Html.fromHtml("" + item.getHtmlContent(), Html.FROM_HTML_MODE_COMPACT));
                holder.card.setVisibility(View.VISIBLE);
                // The card background is reapplied on every HTML bind, so a reused row always gets
                // it.
                holder.card.setBackgroundColor(Color.parseColor("#E9EBEE"));
                holder.htmlText.setVisibility(View.VISIBLE);
                // The image is hidden so a row recycled from an image banner shows only the text
                // card.
                holder.image.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    /**
     * Returns a raw List, which is why the click handler casts each element to BannerResponse.
     */
    private  List getItems() {
        return items;
    }

    private  Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so the click handler can call the adapter's getItems and getContext.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView htmlText;
        public CardView card;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            try {
                card = itemView.findViewById(R.id.cardTextBanner);
                image = itemView.findViewById(R.id.imgBanner);
                htmlText = itemView.findViewById(R.id.tvBanner);
                // Set once when the holder is created, not on each bind. It therefore finds its
                // banner through getAdapterPosition at tap time rather than holding one item.
                htmlText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only HTML that contains href reacts to a tap. getAdapterPosition gives
                        // the row's current index, and RecyclerView reports -1 for a row that no
                        // longer has one.
                        if (((BannerResponse) getItems().get(getAdapterPosition())).getHtmlContent().contains("href")) {
                            // The link target sits between the first single quote and "'>"
                            String splitString = ((BannerResponse) getItems().get(getAdapterPosition())).getHtmlContent();
                            // The link lies between the first single quote and the first "'>". For
                            // example, "<a href='page'>Go</a>" gives "page". If no "'>" follows
                            // the first quote, the tap is ignored. The constructor's
                            // try does not cover clicks.
                            if (splitString.indexOf("'>") <= splitString.indexOf("'")) {
                                return;
                            }
                            String webLink = splitString.substring(splitString.indexOf("'") + 1, splitString.indexOf("'>"));
                            // Uri.parse does not validate, so whatever text lies between the
                            // quotes becomes the intent's data as is.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
                            // The stored adapter context starts the viewer activity.
                            getContext().startActivity(i);
                        }
                    }
                });
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (SecurityException e) {
                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (Exception e) {
                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        // Delegates so that binding errors are caught and logged in bindHolder.
        bindHolder(holder, position);
    }
}
