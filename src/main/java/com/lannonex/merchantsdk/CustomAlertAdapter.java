/*
 * Fills a list view with bank rows, each showing a BankModel's name and IIN and an icon that Glide
 * loads by that IIN, with a bundled logo as placeholder. The adapter keeps the caller's list
 * itself, not a copy, so addSectionHeaderItem appends to that same list. It also records the new
 * index as a header position, which getItemViewType reports as type 1 of the two types from
 * getViewTypeCount. Rows are recycled through a ViewHolder kept as each view's tag.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class CustomAlertAdapter extends BaseAdapter {

    Context context = null;
    ArrayList<BankModel> bankModels = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Indices into bankModels that count as section headers; the TreeSet keeps them unique and
     * sorted.
     */
    private TreeSet<Integer> headerPositions = new TreeSet<>();



    public CustomAlertAdapter(Activity context, ArrayList<BankModel> bankModels ) {
        this.context = context;
        layoutInflater = context.getLayoutInflater();
        this.bankModels = bankModels;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    /**
     * Appends to the end, so the header's index is the old size: a list of 3 items gets its header
     * at index 3.
     */
    public void addSectionHeaderItem(BankModel item){

        bankModels.add(item);
        headerPositions.add(bankModels.size() - 1);
        // Tells the attached list to ask for its count and rows again so the new item shows.
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return bankModels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay below getViewTypeCount, because the list keeps one pool of recycled views for
        // each type.
        return headerPositions.contains(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        getItemViewType(position);

        ViewHolder holder = null;
        final BankModel bankModel = bankModels.get(position);
        // Only a new view is inflated and searched for its child views; the lookups are cached in
        // the holder so a recycled row skips them.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.banklistrow, null);

            holder.bankNameText = (TextView) view.findViewById(R.id.bank_Name);
            holder.bankIINText = (TextView) view.findViewById(R.id.bankIIN);
            holder.bankIconImage = (ImageView) view.findViewById(R.id.bankiconId);
            System.out.println("Bank INN number="+bankModel.getBankIINId()+"bank name="+bankModel.getBankName());
            view.setTag(holder);


        } else {
            // A recycled view still carries the holder set when it was first inflated.
            holder = (ViewHolder) view.getTag();
        }

        // Text is set on every call because a recycled row still shows the previous bank's data.
        holder.bankNameText.setText(bankModel.getBankName());
        holder.bankIINText.setText(bankModel.getBankIINId());

        // Load the bank icon by its IIN, with the default logo as placeholder
        RequestManager requestManager = Glide.with(context);
        String imageBankIcon = "https://qa.merchant.example/images/bankicons/" + bankModel.getBankIINId()+".png";
        RequestBuilder<Drawable> request = requestManager.load(imageBankIcon);
        // The logo shows while the image loads; DiskCacheStrategy.NONE skips Glide's disk cache,
        // so icons are fetched again rather than read from disk, and into() on a reused ImageView
        // replaces that view's earlier request.
        request.placeholder(R.drawable.banklogo).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.bankIconImage);

        return view ;
    }

    public int getViewTypeCount(){
        return 2;
    }

    public static class ViewHolder {
        TextView bankNameText;
        ImageView bankIconImage;
        TextView bankIINText;

        private ViewHolder() {}
    }
}
