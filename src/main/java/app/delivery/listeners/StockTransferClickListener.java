/*
 * Routes button clicks on the stock transfer screen by an action type fixed per instance: 0 closes
 * the activity, 1 opens the transfer history, 2 builds and submits a transfer, 3 switches the form
 * to godown mode and any other value switches it to delivery-boy mode. The mode buttons write
 * transferMode, which action 2 reads to choose between the delivery-boy ("D") and godown ("G")
 * payloads. Each submit builds two JSON arrays, a header row and an item row, from activity fields
 * and the current spinner and text view values. It then lowers local stock and passes both arrays
 * to submitTransfer as strings.
 */
package app.delivery.listeners;

import android.content.Intent;
import android.view.View;

import com.lansabex.activity.delivery_boy.DelBoyStockTransferActivity;
import com.lansabex.activity.delivery_boy.DelBoyStockTransferHistory;

import app.model.LogModel;
import session.SessionManager;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StockTransferClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is set only by the constructor.
     */
    public final int actionType;
    public final DelBoyStockTransferActivity activity;

    public StockTransferClickListener(DelBoyStockTransferActivity delBoyStockTransferActivity, final int i) {
        this.actionType = i;
        activity = delBoyStockTransferActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        DelBoyStockTransferActivity delBoyStockTransferActivity = activity;
        switch (i) {
            case 0:
                delBoyStockTransferActivity.finish();
                return;
            case 1:
                // The activity's own activity field is used as the Intent's context.
                delBoyStockTransferActivity.startActivity(new Intent(delBoyStockTransferActivity.activity, DelBoyStockTransferHistory.class));
                return;
            case 2:
                // transferMode is compared with equals, so it must not be null when submit is
                // clicked. Any value other than "D" takes the godown branch.
                if (delBoyStockTransferActivity.transferMode.equals("D")) {
                    // When validateInputs rejects the form, nothing is built or sent.
                    if (delBoyStockTransferActivity.validateInputs("D")) {
                        String staffRefNo = SessionManager.getStaffRefNo();
                        // The recipient id is looked up from the selected spinner text, so
                        // getSelectedItem must not return null here.
                        String deliveryBoyId = delBoyStockTransferActivity.dbHelper.getDeliveryBoyId(delBoyStockTransferActivity.deliveryBoySpinner.getSelectedItem().toString());
                        delBoyStockTransferActivity.itemList = delBoyStockTransferActivity.dbHelper.getAvailableStock();
                        JSONArray jSONArray = new JSONArray();
                        JSONArray jSONArray2 = new JSONArray();
                        Date time = Calendar.getInstance().getTime();
                        String format = delBoyStockTransferActivity.dateFormat.format(time);
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("DistributorId", delBoyStockTransferActivity.distributorId);
                            jSONObject.put("LanteLorId", delBoyStockTransferActivity.lanteLorId);
                            // DeliveryBoyId is the sender, the logged-in staff reference from the
                            // session, while TransferedToID holds the chosen recipient.
                            jSONObject.put("DeliveryBoyId", staffRefNo);
                            jSONObject.put("TransferedTo", "D");
                            jSONObject.put("TransferDate", format);
                            jSONObject.put("VehicleNo", delBoyStockTransferActivity.vehicleId);
                            jSONObject.put("TransferedToID", deliveryBoyId);
                            jSONObject.put("Latitude", delBoyStockTransferActivity.totalFilled);
                            jSONObject.put("Longitude", delBoyStockTransferActivity.totalEmpty);
                            jSONArray.put(jSONObject);
                            JSONObject jSONObject2 = new JSONObject();
                            String itemId = delBoyStockTransferActivity.dbHelper.getCylinderItemId(delBoyStockTransferActivity.cylinderTypeSpinner.getSelectedItem().toString());
                            jSONObject2.put("ItemId", itemId);
                            // Quantities are sent as the text view strings, and the same text is
                            // parsed to int below for the stock update.
                            jSONObject2.put("FilledQty", delBoyStockTransferActivity.filledTextView.getText().toString());
                            jSONObject2.put("EmptyQty", delBoyStockTransferActivity.emptyTextView.getText().toString());
                            jSONArray2.put(jSONObject2);
                            // Integer.parseInt throws NumberFormatException on non-numeric text.
                            // By that point both JSON arrays already hold their rows, so the
                            // payload is still complete when the catch runs.
                            int parseInt = Integer.parseInt(delBoyStockTransferActivity.filledTextView.getText().toString());
                            int parseInt2 = Integer.parseInt(delBoyStockTransferActivity.emptyTextView.getText().toString());
                            // The selected cylinder's stock row is used; a missing row throws
                            // into the catch. Local stock is reduced before submitTransfer is
                            // called, and put back if the server does not take the transfer.
                            // For example, 10 filled pending minus 3 transferred stores 7.
                            delBoyStockTransferActivity.reduceStock(itemId, parseInt, parseInt2);
                        } catch (Exception e) {
                            // Any failure while building the payload or lowering stock is logged
                            // through apiHelper.saveLog under the postDataToServerDeliveryBoy
                            // label. Execution then continues to submitTransfer.
                            e.printStackTrace();
                            String valueOf = String.valueOf(Calendar.getInstance().getTime());
                            LogModel logModel = new LogModel();
                            logModel.logFor = "Android-DeliveryBoy";
                            logModel.logClass = "Delivery Boy Stock Transfer Activity";
                            logModel.logMethod = "postDataToServerDeliveryBoy";
                            logModel.staffRefNo = SessionManager.getStaffRefNo();
                            logModel.distributorId = SessionManager.getDistributorId();
                            logModel.exception = e.toString();
                            logModel.dateTime = valueOf;
                            delBoyStockTransferActivity.apiHelper.saveLog(logModel);
                        }
                        // Runs after the try whether or not it failed, so a partial payload can be
                        // submitted. For example, if the cylinder id lookup throws, the header
                        // array has one row and the item array is empty.
                        delBoyStockTransferActivity.submitTransfer(jSONArray.toString(), jSONArray2.toString());
                    }
                } else if (delBoyStockTransferActivity.validateInputs("G")) {
                    String staffRefNo2 = SessionManager.getStaffRefNo();
                    delBoyStockTransferActivity.itemList = delBoyStockTransferActivity.dbHelper.getAvailableStock();
                    JSONArray jSONArray3 = new JSONArray();
                    JSONArray jSONArray4 = new JSONArray();
                    Date time2 = Calendar.getInstance().getTime();
                    String format2 = delBoyStockTransferActivity.dateFormat.format(time2);
                    JSONObject jSONObject3 = new JSONObject();
                    try {
                        jSONObject3.put("DistributorId", delBoyStockTransferActivity.distributorId);
                        jSONObject3.put("LanteLorId", delBoyStockTransferActivity.lanteLorId);
                        jSONObject3.put("DeliveryBoyId", staffRefNo2);
                        jSONObject3.put("TransferedTo", "G");
                        jSONObject3.put("TransferDate", format2);
                        jSONObject3.put("VehicleNo", delBoyStockTransferActivity.vehicleId);
                        // For a godown transfer the recipient id is the godown keeper id, the same
                        // value as LanteLorId.
                        jSONObject3.put("TransferedToID", delBoyStockTransferActivity.lanteLorId);
                        jSONObject3.put("Latitude", delBoyStockTransferActivity.totalFilled);
                        jSONObject3.put("Longitude", delBoyStockTransferActivity.totalEmpty);
                        jSONArray3.put(jSONObject3);
                        JSONObject jSONObject4 = new JSONObject();
                        String itemId2 = delBoyStockTransferActivity.dbHelper.getCylinderItemId(delBoyStockTransferActivity.cylinderTypeSpinner.getSelectedItem().toString());
                        jSONObject4.put("ItemId", itemId2);
                        jSONObject4.put("FilledQty", delBoyStockTransferActivity.filledTextView.getText().toString());
                        jSONObject4.put("EmptyQty", delBoyStockTransferActivity.emptyTextView.getText().toString());
                        // Only the godown item row carries DefectiveQty, taken from the defective
                        // input that case 3 makes visible.
                        jSONObject4.put("DefectiveQty", delBoyStockTransferActivity.defectiveEditText.getText().toString());
                        jSONArray4.put(jSONObject4);
                        int parseInt3 = Integer.parseInt(delBoyStockTransferActivity.filledTextView.getText().toString());
                        int parseInt4 = Integer.parseInt(delBoyStockTransferActivity.emptyTextView.getText().toString());
                        delBoyStockTransferActivity.reduceStock(itemId2, parseInt3, parseInt4);
                    } catch (Exception e2) {
                        // Failures here are logged under postDataToServerLanteLor, so the two
                        // branches can be told apart in the logs.
                        e2.printStackTrace();
                        String valueOf2 = String.valueOf(Calendar.getInstance().getTime());
                        LogModel logModel2 = new LogModel();
                        logModel2.logFor = "Android-DeliveryBoy";
                        logModel2.logClass = "Delivery Boy Stock Transfer Activity";
                        logModel2.logMethod = "postDataToServerLanteLor";
                        logModel2.staffRefNo = SessionManager.getStaffRefNo();
                        logModel2.distributorId = SessionManager.getDistributorId();
                        logModel2.exception = e2.toString();
                        logModel2.dateTime = valueOf2;
                        delBoyStockTransferActivity.apiHelper.saveLog(logModel2);
                    }
                    // String.valueOf on a JSONArray returns its toString, so this submits the same
                    // form of payload as the delivery-boy branch.
                    delBoyStockTransferActivity.submitTransfer(String.valueOf(jSONArray3), String.valueOf(jSONArray4));
                }
                return;
            case 3:
                // Switches to godown mode. The counts reset to "0" and the stored vehicle number is
                // shown.
                delBoyStockTransferActivity.transferMode = "G";
                delBoyStockTransferActivity.lanteLorTab.setVisibility(View.VISIBLE);
                delBoyStockTransferActivity.deliveryBoyTab.setVisibility(View.GONE);
                delBoyStockTransferActivity.deliveryBoyLayout.setVisibility(View.GONE);
                delBoyStockTransferActivity.cylinderTypeSpinner.setSelection(0);
                // The delivery boy spinner goes back to its leading entry, even though its layout
                // is hidden in this mode.
                delBoyStockTransferActivity.deliveryBoySpinner.setSelection(0);
                delBoyStockTransferActivity.cylinderTypeSpinner.setSelection(0);
                delBoyStockTransferActivity.filledTextView.setText("0");
                delBoyStockTransferActivity.emptyTextView.setText("0");
                // The defective count starts at "0", so DefectiveQty is numeric text unless the
                // user edits it.
                delBoyStockTransferActivity.defectiveEditText.setText("0");
                delBoyStockTransferActivity.vehicleNoTextView.setText(delBoyStockTransferActivity.vehicleNo);
                delBoyStockTransferActivity.defectiveLayout.setVisibility(View.VISIBLE);
                return;
            default:
                // Restores delivery-boy mode, the reverse of case 3. It clears the vehicle number,
                // which the item-selected listener with a non-zero action type fills from
                // deliveryBoyList, and hides the defective input.
                delBoyStockTransferActivity.transferMode = "D";
                delBoyStockTransferActivity.lanteLorTab.setVisibility(View.GONE);
                delBoyStockTransferActivity.deliveryBoyTab.setVisibility(View.VISIBLE);
                delBoyStockTransferActivity.deliveryBoyLayout.setVisibility(View.VISIBLE);
                delBoyStockTransferActivity.cylinderTypeSpinner.setSelection(0);
                delBoyStockTransferActivity.filledTextView.setText("0");
                delBoyStockTransferActivity.emptyTextView.setText("0");
                delBoyStockTransferActivity.vehicleNoTextView.setText("");
                delBoyStockTransferActivity.defectiveLayout.setVisibility(View.GONE);
                return;
        }
    }
}
