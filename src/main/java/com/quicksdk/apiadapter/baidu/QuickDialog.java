/*
 * Dialog that, when the static flag set through setIsNotcieLoadingDialog is on, tells the
 * UserAdapter singleton the loading dialog closed before the normal dismiss runs. The flag is
 * shared by every instance.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Dialog;
import android.content.Context;

public class QuickDialog extends Dialog
{
  private static boolean noticeLoadingDialog = false;

  public QuickDialog(Context paramContext)
  {
    super(paramContext);
  }

  public static void setIsNotcieLoadingDialog(boolean paramBoolean)
  {
    noticeLoadingDialog = paramBoolean;
  }

  @Override
  public void dismiss()
  {
    if (noticeLoadingDialog)
      UserAdapter.getInstance().noticeLoadingDialogClosed();
    super.dismiss();
  }
}
