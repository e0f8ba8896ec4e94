/*
 * Builds and shows the app's pop-up dialogs through static helpers: two plain AlertDialog prompts,
 * three recommendation or ad cards, a four-field request form and a share sheet. Each custom
 * helper inflates its own layout into a MyDialog with the dialogdialog style, centers it, sizes it
 * as a fraction of the screen width from ScreenSizeUtils, shows it, and only then wires the click
 * handlers. In the custom dialogs an action view calls the caller's listener first and then closes
 * the dialog, while the close icon only closes it. Listeners arrive as per-call parameters and are
 * captured by the click handlers.
 */
package com.welrofen.jjread.hreader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrofen.jjread.hreader.bean.TuiJianTanChuangBean;
import com.welrofen.jjread.hreader.utils.GlideUtils;
import com.welrofen.jjread.hreader.utils.ScreenSizeUtils;
import com.jcxs.reader.R;

/**
 * Holds no per-instance state; the four static listener fields are class-wide, so a setter call on
 * any instance replaces the stored value for all of them.
 */
public class CommonDialog {
    private static OnDialogClickListener m_OnDialogClickListener;
    private static OnShowPicClickListener m_OnShowPicClickListener;
    private static OnShowFXClickListener m_onShowFXClickListener;
    private static OnShowQSClickListener m_onShowQSClickListener;


    /**
     * Two-button confirm prompt; only the confirm button reaches the listener, and cancel just
     * closes.
     */
    public static void showDialog(Activity context, String title, String message, final OnDialogClickListener onDialogClickListener) {
        new AlertDialog
                .Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must be non-null or confirming throws; AlertDialog closes
                        // itself after a button press, so no dismiss is needed here.
                        onDialogClickListener.onSureClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * Information-only prompt with a single button that closes it and reports nothing back to the
     * caller.
     */
    public static void showMessageShowDialog(Context context, String title, String message) {
        new AlertDialog
                .Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    public interface OnDialogClickListener {
        void onSureClick();
    }


    /**
     * Shared by the book card, the ad picture and the ad card dialogs; it fires only from their
     * main action view, never from the close icon.
     */
    public interface OnShowPicClickListener {
        void onSureClick();
    }

    /**
     * onQrCodeClick comes from tv_erweima. onLinkClick comes from either link view in the share
     * dialog.
     */
    public interface OnShowFXClickListener {
        void onQrCodeClick();
        void onLinkClick();
    }

    public interface OnShowQSClickListener {
        /**
         * Receives the texts of et_name, et_name1, et_name2 and et_name3 in that order; only the
         * first is checked to be non-empty, so the other three may be empty strings.
         */
        void onSureClick(String bookName, String author, String hero, String phone);
    }

    /**
     * Book recommendation card filled from one BookInfoBean; the button runs the caller's action
     * and the close icon only dismisses.
     */
    public static void showShowPicDialog(Activity ctx, TuiJianTanChuangBean.DataBean.BookInfoBean bean, final OnShowPicClickListener m_OnShowPicClickListener) {
        final Dialog m_Dialog = new MyDialog(ctx, R.style.dialogdialog);
        m_Dialog.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(ctx).inflate(R.layout.hreader_tuijian1_dialog, null);
        ImageView iv_book_bg = view.findViewById(R.id.iv_book_bg);
        TextView rv_biaoti = view.findViewById(R.id.rv_biaoti);
        TextView rv_desc1 = view.findViewById(R.id.rv_desc1);
        TextView rv_desc2 = view.findViewById(R.id.rv_desc2);
        TextView rv_desc3 = view.findViewById(R.id.rv_desc3);
        TextView rv_desc = view.findViewById(R.id.rv_desc);
        Button btn_1 = view.findViewById(R.id.btn_1);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // Relative picture paths are resolved against the image host
        String picUrl;
        // A non-empty value beginning with "http" (which also matches "https") is used as is; for
        // example "cover/a.jpg" falls to the else branch and becomes the image host followed by
        // "cover/a.jpg".
        if (!TextUtils.isEmpty(bean.getPicUrl()) && bean.getPicUrl().startsWith("http")) {
            picUrl =  bean.getPicUrl();
        }else{
            picUrl ="https://images.example/"+ bean.getPicUrl();
        }
        GlideUtils.loadImageView(ctx,picUrl, iv_book_bg);
        rv_biaoti.setText(bean.getBookName());
        rv_desc.setText(bean.getDescription());
        rv_desc1.setText(bean.getAuthor());
        rv_desc2.setText(bean.getCategoryName());
        // The score is shown with the 分 suffix appended by string concatenation.
        rv_desc3.setText(bean.getScore() + "分");

        // The width is 80% of the screen width, truncated by the int cast, so a 1080 px screen
        // gives 864 px; the height wraps the content.
        m_Dialog.setContentView(view, new LinearLayout.LayoutParams((int) (0.8 * ScreenSizeUtils.getWidth(ctx)), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Back and outside taps cannot close it, so the button and the close icon are the only
        // ways out.
        m_Dialog.setCancelable(false);
        m_Dialog.show();

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dialog closes, so if it throws the dialog stays on
                // screen.
                m_OnShowPicClickListener.onSureClick();
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });

    }

    /**
     * Full-image ad pop-up in which the whole image is the clickable action and the close icon
     * only dismisses.
     */
    public static void showShowAdPicDialog(Activity ctx, TuiJianTanChuangBean bean, final OnShowPicClickListener m_OnShowPicClickListener) {
        final Dialog m_Dialog = new MyDialog(ctx, R.style.dialogdialog);
        m_Dialog.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(ctx).inflate(R.layout.hreader_tuijian2_dialog, null);
        ImageView iv_ad = view.findViewById(R.id.iv_ad);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        // The ad URL is loaded as given, with no host prefix as the book card adds; bean.getData()
        // must be non-null.
        GlideUtils.loadRoundImageView(ctx, bean.getData().getPicUrl(), iv_ad);
        // Fixed size of 0.8 by 1.2 screen widths, so a 1080 px screen gives 864 by 1296 px.
        m_Dialog.setContentView(view, new LinearLayout.LayoutParams((int) (0.8 * ScreenSizeUtils.getWidth(ctx)), (int) (1.2 * ScreenSizeUtils.getWidth(ctx))));
        m_Dialog.setCancelable(false);
        m_Dialog.show();

        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_OnShowPicClickListener.onSureClick();
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });

    }


    /**
     * Ad card laid out like the book card but filled from the ad fields of the data object, with
     * its own layout.
     */
    public static void showShowAdCardDialog(Activity ctx, TuiJianTanChuangBean bean, final OnShowPicClickListener m_OnShowPicClickListener) {
        final Dialog m_Dialog = new MyDialog(ctx, R.style.dialogdialog);
        m_Dialog.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(ctx).inflate(R.layout.hreader_tuijian3_dialog, null);
        ImageView iv_book_bg = view.findViewById(R.id.iv_book_bg);
        TextView rv_biaoti = view.findViewById(R.id.rv_biaoti);
        TextView rv_desc1 = view.findViewById(R.id.rv_desc1);
        TextView rv_desc2 = view.findViewById(R.id.rv_desc2);
        TextView rv_desc3 = view.findViewById(R.id.rv_desc3);
        TextView rv_desc = view.findViewById(R.id.rv_desc);
        Button btn_1 = view.findViewById(R.id.btn_1);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // Title, description, size, category and version fill the same five text slots that the
        // book card uses for name, description, author, category and score.
        rv_biaoti.setText(bean.getData().getAdTitle());
        rv_desc.setText(bean.getData().getAdDescribe());
        rv_desc1.setText(bean.getData().getAdSize());
        rv_desc2.setText(bean.getData().getAdCategory());
        rv_desc3.setText(bean.getData().getAdVersion());

        GlideUtils.loadRoundImageView(ctx, bean.getData().getPicUrl(), iv_book_bg);
        m_Dialog.setContentView(view, new LinearLayout.LayoutParams((int) (0.8 * ScreenSizeUtils.getWidth(ctx)), (int) (1.2 * ScreenSizeUtils.getWidth(ctx))));
        m_Dialog.setCancelable(false);
        m_Dialog.show();

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_OnShowPicClickListener.onSureClick();
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });

    }

    /**
     * Request form with four text fields and a submit button that validates only the first field
     * before reporting.
     */
    public static void showShowQSDialog(final Activity ctx,  final OnShowQSClickListener m_onShowQSClickListener) {
        final Dialog m_Dialog = new MyDialog(ctx, R.style.dialogdialog);
        m_Dialog.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(ctx).inflate(R.layout.qiushi_dialog, null);
        final EditText et_name=view.findViewById(R.id.et_name);
        final EditText et_name1=view.findViewById(R.id.et_name1);
        final EditText et_name2=view.findViewById(R.id.et_name2);
        final EditText et_name3=view.findViewById(R.id.et_name3);

        Button btn_1 = view.findViewById(R.id.btn_1);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // A wider box than the others at 92% of the screen width, so 1080 px gives 993 px after
        // truncation, by 1296 px tall.
        m_Dialog.setContentView(view, new LinearLayout.LayoutParams((int) (0.92 * ScreenSizeUtils.getWidth(ctx)), (int) (1.2 * ScreenSizeUtils.getWidth(ctx))));
        m_Dialog.setCancelable(false);
        m_Dialog.show();

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty first field shows a toast and returns early, leaving the dialog open
                // and skipping the listener.
                if(TextUtils.isEmpty(et_name.getText().toString())){
                    Toast.makeText(ctx,"请先填写书名",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The texts are read at click time, so whatever the user typed last is what gets
                // passed.
                m_onShowQSClickListener.onSureClick(et_name.getText().toString(),et_name1.getText().toString(),et_name2.getText().toString(),et_name3.getText().toString());
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });

    }

    /**
     * Share dialog. url is shown as text and both link views lead to onLinkClick.
     */
    public static void showShowFenXiangDialog(Activity ctx, final OnShowFXClickListener m_onShowFXClickListener,String url) {
        final Dialog m_Dialog = new MyDialog(ctx, R.style.dialogdialog);
        m_Dialog.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_fenxiang, null);
        TextView tv_erweima = view.findViewById(R.id.tv_erweima);
        TextView tv_lianjie = view.findViewById(R.id.tv_lianjie);
        TextView tv_lianjie1 = view.findViewById(R.id.tv_lianjie1);
        tv_lianjie1.setText(url);

        // The height equals the full screen width, so 1080 px gives 864 by 1080 px; setCancelable
        // is never called here, so the dialog keeps the default cancelable behavior, unlike the
        // others.
        m_Dialog.setContentView(view, new LinearLayout.LayoutParams((int) (0.8 * ScreenSizeUtils.getWidth(ctx)), (int) (1 * ScreenSizeUtils.getWidth(ctx))));
        m_Dialog.show();

        tv_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR action reports first and then closes, the same order the two link views
                // use.
                m_onShowFXClickListener.onQrCodeClick();
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });
        tv_lianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_onShowFXClickListener.onLinkClick();
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });
        tv_lianjie1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_onShowFXClickListener.onLinkClick();
                m_Dialog.dismiss();
                m_Dialog.cancel();
            }
        });

    }

    /**
     * Writes the class-wide static field, so every CommonDialog instance sees the latest value;
     * the same holds for the three setters below.
     */
    public void setOnDialogClickListener(OnDialogClickListener m_OnDialogClickListener) {
        CommonDialog.m_OnDialogClickListener = m_OnDialogClickListener;
    }

    public void setOnShowPicClickListener(OnShowPicClickListener m_OnShowPicClickListener) {
        CommonDialog.m_OnShowPicClickListener = m_OnShowPicClickListener;
    }

    public void setOnShowFXClickListener(OnShowFXClickListener m_onShowFXClickListener) {
        CommonDialog.m_onShowFXClickListener = m_onShowFXClickListener;
    }

    public void setOnShowQSClickListener(OnShowQSClickListener m_onShowQSClickListener) {
        CommonDialog.m_onShowQSClickListener = m_onShowQSClickListener;
    }
}
