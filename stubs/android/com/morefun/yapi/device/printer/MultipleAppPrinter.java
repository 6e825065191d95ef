package com.morefun.yapi.device.printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MoreFun terminal's printer (hardware that can't be had). It keeps what it is
 * asked to print in printed (the text of each line; an image as "[image]") and answers 0, or 1
 * when there is nothing to print.
 */
public class MultipleAppPrinter {
    public final List<String> printed = new ArrayList<>();

    public void printStr(List<MulPrintStrEntity> lines, OnPrintListener listener, Bundle config) throws RemoteException {
        for (MulPrintStrEntity line : lines) {
            printed.add(line.getBitmap() != null ? "[image]" : line.getText());
        }
        listener.onPrintResult(lines.isEmpty() ? 1 : 0);
    }

    public void printImage(Bitmap bitmap, OnPrintListener listener, Bundle config) {
        if (bitmap != null) printed.add("[image]");
        listener.onPrintResult(bitmap == null ? 1 : 0);
    }
}
