/*
 * Maps message codes to methods on the static XcXxlActivity.instance and runs them on the Looper
 * of the thread that created this handler. It also builds two dialogs itself: an update prompt
 * that cannot be cancelled and an error prompt that can end the process. Unknown codes are
 * ignored. Every listed code needs instance to be set, and codes 10000 and 10024 expect a String
 * in msg.obj.
 */
package com.lanrodex.xcxxl.comm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanrodex.xcxxl.vivo.XcXxlActivity;

public class MessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1007:
                XcXxlActivity.instance.showNotification();
                break;
            case 1008:
                XcXxlActivity.instance.runShowVideoAd();
                break;
            case 10000:
                // There is no break, so after the error dialog control falls into 10024. The toast
                // gets msg.obj unchanged, even when it is null, because showErrorDialog replaces
                // null only in its own parameter.
                showErrorDialog((String) msg.obj);
                // 错误提示后同样显示消息
            case 10024:
                XcXxlActivity.instance.showToast((String) msg.obj);
                break;
            case 10009:
                XcXxlActivity.instance.showSelfBanner();
                break;
            case 10011:
                XcXxlActivity.instance.removeSelfBanner();
                break;
            case 10020:
                showNoticeDialog();
                break;
            case 10021:
                XcXxlActivity.instance.addNativeAdLayout();
                break;
            case 10022:
                XcXxlActivity.instance.layoutAdPanels();
                break;
            case 10023:
                XcXxlActivity.instance.showAdPanel();
                break;
            case 10025:
                XcXxlActivity.instance.collapseAdPanel();
                break;
            case 10026:
                XcXxlActivity.instance.hideFirstAdPanel();
                break;
            case 10027:
                XcXxlActivity.instance.buildVivoAdPanels();
                break;
            case 10028:
                XcXxlActivity.instance.addVivoNativeAdLayout();
                break;
            case 10029:
                XcXxlActivity.instance.showVivoVideoAd();
                break;
            case 10030:
                XcXxlActivity.instance.removeVivoVideoAd();
                break;
            case 10031:
                XcXxlActivity.instance.addBannerFrame();
                break;
            case 10032:
                XcXxlActivity.instance.removeVivoBanner();
                break;
            case 10033:
                XcXxlActivity.instance.openUpdateDialog();
                break;
            case 10034:
                XcXxlActivity.instance.continueUnfinishedOrder();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog's only button dismisses it and calls checkForUpdate. setCancelable(false) stops
     * back presses and outside taps from closing it, so the user can leave only through that
     * button.
     */
    public void showNoticeDialog() {
        Log.d("cocos2d-x debug info", "shownoticeDialog====");
        AlertDialog.Builder builder = new AlertDialog.Builder(XcXxlActivity.instance);
        builder.setTitle("软件版本更新");
        builder.setMessage("检测到游戏有新的版本，为了您的完整游戏体验，建议您更新新的版本");
        builder.setNeutralButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                XcXxlActivity.instance.checkForUpdate();
            }
        });
        builder.setCancelable(false);
        builder.create();
        // A finishing activity has no usable window for a new dialog, so the prompt is skipped in
        // that case.
        if (!XcXxlActivity.instance.isFinishing()) {
            builder.show();
        }
    }


    /**
     * Confirm finishes the activity and then calls System.exit(0), which ends the whole process.
     * Cancel only dismisses the dialog and leaves the game running.
     */
    public void showErrorDialog(String msg) {
        Log.d("cocos2d-x debug info", "66666666666666666666666666");
        AlertDialog.Builder alert = new AlertDialog.Builder(XcXxlActivity.instance);
        alert.setTitle("提示：");
        // A null payload still produces a visible message instead of an empty dialog body.
        if (msg == null) msg = "Undefined error";
        alert.setMessage(msg);
        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                XcXxlActivity.instance.finish();
                System.exit(0);
            }
        });

        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        });
        alert.create().show();
    }
}
