/*
 * Dismisses the dialog when a button is clicked, whatever the mode; modes 0, 1 and any other value
 * take the same path, and the button index is ignored.
 */
package app.delivery2;

import android.content.DialogInterface;

public final class DismissClickListener3 implements android.content.DialogInterface.OnClickListener
{
   public final int mode;
   public DismissClickListener3(int mode){this.mode=mode;}
   public final void onClick(DialogInterface dialogInterface, int i)
   {
      switch (mode)
      {
         case 0:dialogInterface.dismiss();break;
         case 1:dialogInterface.dismiss();break;
         default:dialogInterface.dismiss();break;
      }
   }
}
