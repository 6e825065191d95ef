/*
 * Backs a RecyclerView of cash-memo rows that a typed search can narrow. The adapter keeps the
 * full list and a displayed list, and both start as the very list object passed in. The filter
 * searches the full list on a worker thread, and publishResults swaps the displayed list on the UI
 * thread before redrawing. getItemCount, binding and every click handler read that displayed list.
 * Each holder wires its call, IVRS-call and maps buttons once, while binding sets text, visibility
 * and a per-memo consumer-number listener, and taps start the dialer, a maps screen or a
 * delivery-confirmation screen through the stored context.
 */
package com.quateto.gsa2.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.quateto.gsa2.DeliveryConfirmation;
import com.quateto.gsa2.GMaps.ViewCashMemoMapsItemActivity;
import com.quateto.gsa2.NewDCListActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

public
class CashMemoListAdapter2
        extends RecyclerView.Adapter
        implements Filterable
{
  /**
   * Every activity started from a row tap, and nothing else here, goes through this context.
   */
  private Context context;

  /**
   * The full, unfiltered list. The filter always searches this one, never filteredMemos, so
   * clearing the search text brings back every row.
   */
  private
  List< CashMemoDetails > memos;

  /**
   * The list the RecyclerView shows; positions and item count refer to it. An empty search sets it
   * back to memos itself, not a copy.
   */
  private
  List< CashMemoDetails > filteredMemos;

  /**
   * Adapter-wide scratch values shared by all rows. Only the maps tap writes them, just before
   * copying them into its Intent, so they hold the last tapped memo.
   */
  String consName = "";
  String consNumber = "";
  String consLatitude = "";
  String consLongitude = "";
  String consMobile= "";

  /**
   * Both lists keep the caller's reference with no copy. A null list is stored as given and only
   * fails later, when getItemCount reads its size.
   */
  public
  CashMemoListAdapter2
          (
                  Context context,
                  List< CashMemoDetails > memos
          )
  {
    super();
    try
    {
      this.context = context;
      this.memos = memos;
      this.filteredMemos = memos;
    }
    catch (NullPointerException ne)
    {Log.v("Null pointer Exception:","## Error : "+ne);}
    catch(IllegalStateException ie)
    {Log.v("Illegal State Exception:","## Error : "+ie);}
    catch(SecurityException se)
    {Log.v("Security Exception:","## Error : "+se);}
    catch(Exception e)
    {Log.v("## General Exception","## Error : "+e);}
  }

  @Override
  public
  int getItemCount()
  {
    return filteredMemos.size();
  }//count

  @Override
  public
  Filter getFilter()
  {
    // A new Filter is built on each call, and each one reaches the adapter's lists through the
    // static accessors below.
    Filter memoFilter =
            new Filter()
            {
              @Override
              public
              FilterResults performFiltering(CharSequence constraint)
              {
                List< CashMemoDetails > filtered;
                // The constraint must be non-null, since toString() is called on it directly.
                String typedFilter = constraint.toString();
                // Empty text hands back memos itself, so after publishResults filteredMemos and
                // memos are the same object again.
                if (typedFilter.isEmpty())
                {
                  filtered = getMemos(CashMemoListAdapter2.this);
                }
                else
                {
                  filtered = new ArrayList();
                  // Matches keep the full list's order. For example, "sha" matches a consumer
                  // named "Ramesh Sharma", and "1234" matches consumer number "001234". Every memo
                  // needs a non-null name and consumer number, or the call throws on the worker
                  // thread.
                  for (CashMemoDetails mm : getMemos(CashMemoListAdapter2.this))
                  {
                    // name matches case-insensitively, consumer number case-sensitively
                    if
                          (
                                  mm
                                          .getConsumerName()
                                          .toLowerCase()
                                          .contains
                                                  (
                                                          typedFilter.toLowerCase()
                                                  )
                                          ||
                                          mm
                                          .getConsumerNo()
                                          .contains
                                                  (
                                                          typedFilter
                                                  )
                          )
                    {
                      filtered.add(mm);
                    }/*if(Contains)*/

                  }/*for*/

                }/*if()else*/
                // This runs on the filter's worker thread, so only publishResults assigns the
                // list, on the UI thread, and then notifies.
                FilterResults fr = new FilterResults();
                fr.values = filtered;
                return fr;
              }
              /*performFiltering()*/

              @Override
              public
              void publishResults
                      (
                              CharSequence constraint,
                              FilterResults results
                      )
              {
                // The cast needs the result to be an ArrayList, which includes the empty-text
                // case, where the result is the list passed to the constructor.
                setFilteredMemos
                        (
                                CashMemoListAdapter2.this,
                                (ArrayList) results.values
                        );
                // A full redraw is done, since no per-item change is worked out.
                notifyDataSetChanged();
              }
              /*publishResults()*/
            };
    return memoFilter;
  }//getFilter
  //+ for access to members from within the "filter"
  public static
  List< CashMemoDetails > getMemos
          (CashMemoListAdapter2 outerRef)
  {return outerRef.memos;}

  //+ for access to members from within the "filter"
  public static
  List< CashMemoDetails > getFilteredMemos
          (CashMemoListAdapter2 outerRef)
  {return outerRef.filteredMemos;}

  public static
  Context getContext(CashMemoListAdapter2 outerRef)
  {return outerRef.context;}

  /**
   * Only reassigns the field and sends no notification, so a caller must follow with
   * notifyDataSetChanged, as publishResults does.
   */
  public static
  void setFilteredMemos
          (
                  CashMemoListAdapter2 outerRef,
                  List i
          )
  {
    outerRef.filteredMemos = i;
  }//setFilteredMemos()

  /**
   * Listeners are attached once per holder. Each click looks its memo up in filteredMemos through
   * getAdapterPosition() at click time, so it reads whatever list is current then.
   */
  public class CashMemoViewHolder
          extends RecyclerView.ViewHolder
  {
    public TextView consNoView;
    public TextView consNameView;
    public TextView memoDateView;
    public TextView payStatusView;
    public TextView mobileView;
    public TextView ivrsView;
    public TextView addressView;
    ImageView callButton;
    ImageView mapsButton;
    ImageView ivrsCallButton;
    ImageView suvidhaIcon;
    LinearLayout mobileLayout;
    LinearLayout ivrsLayout;
    /**
     * Views are looked up in the order listed. If one is missing from the layout, the first
     * setOnClickListener on it throws NullPointerException, which is caught and logged, and every
     * listener after that point stays unattached.
     */
    public CashMemoViewHolder(View view)
    {
      super(view);
      try
      {
        consNoView = view.findViewById(R.id.txt_consno);
        consNameView = view.findViewById(R.id.txt_consname);
        memoDateView = view.findViewById(R.id.txt_memodate);
        payStatusView = view.findViewById(R.id.txt_pay);
        mobileView = view.findViewById(R.id.tv_mobile);
        callButton = view.findViewById(R.id.img_call);
        suvidhaIcon = view.findViewById(R.id.iv_suvidha);
        mobileLayout = view.findViewById(R.id.ll_mobile);
        mapsButton = view.findViewById(R.id.img_viewMaps);
        ivrsLayout = view.findViewById(R.id.ll_ivrs);
        ivrsCallButton = view.findViewById(R.id.img_ivrs_call);
        ivrsView = view.findViewById(R.id.txt_ivrs);

        addressView = view.findViewById(R.id.txt_address);

        // The number is read when the button is tapped, not when the row is bound, so it follows
        // the current filteredMemos.
        callButton.setOnClickListener
                (
                        new
                                View.OnClickListener()
                                {

                              @Override
                              public
                              void onClick(View v)
                              {
                                    // A row that is being removed or is waiting for layout reports
                                    // NO_POSITION (-1), and get(-1) would throw.
                                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {return;}
                                    Intent dial_number_intent = new Intent(Intent.ACTION_DIAL);
                                    dial_number_intent.setData(Uri.parse("tel:"+getFilteredMemos(CashMemoListAdapter2.this).get(getAdapterPosition()).getMobileNo()));
                                    // ACTION_DIAL needs no permission, so the dialer opens on every tap.
                                    getContext(CashMemoListAdapter2.this).startActivity(dial_number_intent);
                              }
                        }

                );

        // Same pattern as the call button, but it dials the memo's IVRS caller ID instead of its
        // mobile number.
        ivrsCallButton.setOnClickListener
                (
                        new
                                View.OnClickListener()
                                {
                              @Override
                              public
                              void onClick(View v) {
                                if (getAdapterPosition() == RecyclerView.NO_POSITION) {return;}
                                Intent dial_number_intent = new Intent(Intent.ACTION_DIAL);
                                dial_number_intent.setData(Uri.parse("tel:" + /*calling number */
                                        getFilteredMemos(CashMemoListAdapter2.this)
                                                .get(getAdapterPosition())
                                                .getIVRSCallerID()
                                ));

                                getContext(CashMemoListAdapter2.this).startActivity(dial_number_intent);
                              }//onClick()

                        }//new
                );//setOnClick()

        // Copies the tapped memo's name, number, coordinates and mobile into the shared fields,
        // then passes them to the maps screen.
        mapsButton.setOnClickListener
                (
                    new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) {return;}
                            consName = getFilteredMemos(CashMemoListAdapter2.this)
                                        .get(getAdapterPosition()).getConsumerName();
                            consNumber = getFilteredMemos(CashMemoListAdapter2.this)
                                        .get(getAdapterPosition()).getConsumerNo();
                            consLatitude = getFilteredMemos(CashMemoListAdapter2.this)
                                        .get(getAdapterPosition()).getLatitude();
                            consLongitude = getFilteredMemos(CashMemoListAdapter2.this)
                                        .get(getAdapterPosition()).getLongitude() ;

                            // A null mobile or "0" is sent as an empty string. "0" is the same
                            // no-number value that binding uses to hide the mobile row.
                            if(getFilteredMemos(CashMemoListAdapter2.this)
                                        .get(getAdapterPosition()).getMobileNo()==null ||
                                    getFilteredMemos(CashMemoListAdapter2.this)
                                            .get(getAdapterPosition()).getMobileNo().equals("0"))
                            {
                                consMobile = "";
                            }
                            else
                            {
                                consMobile = getFilteredMemos(CashMemoListAdapter2.this)
                                .get(getAdapterPosition()).getMobileNo() ;
                            }

                            Intent viewMaps = new Intent(getContext(CashMemoListAdapter2.this), ViewCashMemoMapsItemActivity.class);
                            // The source value is read from NewDCListActivity's static field at
                            // tap time.
                            viewMaps.putExtra("source", NewDCListActivity.source);
                            viewMaps.putExtra("consName", consName);
                            viewMaps.putExtra("consNumber", consNumber);
                            viewMaps.putExtra("consLatitude", consLatitude);
                            // The extra key is spelled "consLongitute", and the receiving screen
                            // must read that exact key.
                            viewMaps.putExtra("consLongitute", consLongitude);
                            viewMaps.putExtra("consMobile",consMobile);


                            getContext(CashMemoListAdapter2.this).startActivity(viewMaps);
                        }

                    }




                );
      }
      catch (NullPointerException ne)
      {
        Log.v("Null pointer Exception:","## Error : "+ne);
      }
      catch (IllegalStateException ie)
      {
        Log.v("Illegal State Exception:","## Error : "+ie);
      }
      catch (SecurityException se)
      {
        Log.v("Security Exception:","## Error : "+se);
      }
      catch (Exception e)
      {
        Log.v("## General Exception","## Error : "+e);
      }/*catch()*/
    }//constructor viewholder
  }//class CashMemoViewHolder

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder is the only place holders are made, and it always
    // builds a CashMemoViewHolder.
    CashMemoViewHolder mvh = (CashMemoViewHolder) holder;
    bindCashMemo(mvh, position);
  }

  public void bindCashMemo( CashMemoViewHolder cashMemoViewHolder, int position) {
    try
    {
      // The position refers to filteredMemos, the same list getItemCount sizes.
      final CashMemoDetails memo = filteredMemos.get(position);
      cashMemoViewHolder.consNameView.setText(memo.getConsumerName());
      cashMemoViewHolder.memoDateView.setText(memo.getCashMemoNoShort());
      // A null status counts as not done. The match ignores case, so "dc done" also counts.
      if ((memo.getCashMemoStatus()==null?"":memo.getCashMemoStatus()).equalsIgnoreCase("DC Done"))
      {
        // A reused row drops the click handler a pending memo left on it.
        cashMemoViewHolder.consNoView.setOnClickListener(null);
        cashMemoViewHolder.payStatusView.setVisibility(View.VISIBLE);
        cashMemoViewHolder.payStatusView.setText("DC Done");
        cashMemoViewHolder.consNoView.setText(memo.getConsumerNo());
      }
      else
      {
        // A pending memo gets an underlined consumer number, which opens delivery confirmation
        // when tapped.
        cashMemoViewHolder.payStatusView.setVisibility(View.GONE);
        SpannableString content = new SpannableString(memo.getConsumerNo());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        cashMemoViewHolder.consNoView.setText(content);
        // The listener holds the memo that was bound, unlike the holder's button listeners, which
        // look the memo up by position when tapped.
        cashMemoViewHolder.consNoView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // An empty consumer number only logs, and no screen opens.
            if(memo.getConsumerNo().length() > 0){
              Intent intent = new Intent(getContext(CashMemoListAdapter2.this), DeliveryConfirmation.class);
              intent.putExtra("CameFrom", "CashMemoListActivity");
              intent.putExtra("ConsumerNo", memo.getConsumerNo());
              getContext(CashMemoListAdapter2.this).startActivity(intent);

            } else {
              Log.v("## CMLA", "## CMLA ELSE");
            }

          }
        });

      }//payment status


      cashMemoViewHolder.addressView.setText
              (
                      memo.getConsumerAddress()
              );

      // A null mobile, IVRS ID, Suvidha flag or coordinate throws here or below, and the catch
      // ends binding early. Views not yet set keep the values of the memo this row showed before.
      if(!memo.getMobileNo().equals("0"))
      {
        cashMemoViewHolder.mobileLayout.setVisibility(View.VISIBLE);
        cashMemoViewHolder.mobileView.setText(memo.getMobileNo());
      }
      else
        {
        cashMemoViewHolder.mobileLayout.setVisibility(View.GONE);
      }

      // The IVRS row shows only for a real ID that differs from the mobile number. For example,
      // mobile and IVRS both "9800000000" gives one visible number, not two.
      if(!memo.getIVRSCallerID().equals("0")&&
              !memo.getMobileNo().equals(memo.getIVRSCallerID()))
      {
        cashMemoViewHolder.ivrsLayout.setVisibility(View.VISIBLE);
        cashMemoViewHolder.ivrsView.setText(memo.getIVRSCallerID());
      }
      else
      {
        cashMemoViewHolder.ivrsLayout.setVisibility(View.GONE);
      }

      if(memo.getIsSuvidhaClubOrder().equals("0"))
        cashMemoViewHolder.suvidhaIcon.setVisibility(View.GONE);
      else
        cashMemoViewHolder.suvidhaIcon.setVisibility(View.VISIBLE);

      // Either coordinate equal to "0" hides the button. INVISIBLE keeps its space in the row,
      // unlike GONE.
      if(memo.getLatitude().equals("0") || memo.getLongitude().equals("0"))
        {
        cashMemoViewHolder.mapsButton.setVisibility(View.INVISIBLE);
      }
      else
      {
        cashMemoViewHolder.mapsButton.setVisibility(View.VISIBLE);
      }

    }
    catch (NullPointerException ne)
    {
      Log.v("Null pointer Exception:","## Error : "+ne);
    }
    catch (IllegalStateException ie)
    {
      Log.v("Illegal State Exception:","## Error : "+ie);
    }
    catch (SecurityException se)
    {
      Log.v("Security Exception:","## Error : "+se);
    }
    catch (Exception e)
    {
      Log.v("## General Exception","## Error : "+e);
    }/*catch()*/
  }/*bindCashMemo(CVH,int)*/

  @Override
  public CashMemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Passing the parent with attach false gives the row the parent's layout params, and the
    // RecyclerView attaches the row itself.
    View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cashmemo_recyclerlistitem_dc, parent, false);
    return new CashMemoViewHolder(v);
  }
}
