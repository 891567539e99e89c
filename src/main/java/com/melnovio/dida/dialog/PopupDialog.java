/*
 * Builds a centred message dialog from one inflated layout: a title, a scrollable HTML message, an
 * optional close icon and one or two text buttons. Each static create overload constructs an
 * instance, whose constructor inflates the layout and binds the views. The overload then fills in
 * the title, message and buttons and returns the dialog unshown. onCreate only attaches the
 * prepared view at 70% of the screen width. Button taps run the caller's listener and then
 * dismiss. Some overloads store their result in a static field, and the full create dismisses that
 * dialog if it is still showing. The title and second-description views are static and belong to
 * whichever instance was built last.
 */
package com.melnovio.dida.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.dida.R;

import java.lang.reflect.Method;

public class PopupDialog extends AlertDialog {
    private static final String TAG = "PopupDialog";
    private ImageView close;
    private TextView msg;
    private TextView confirm;
    private TextView cancel;
    private LinearLayout bottomLl;
    private RelativeLayout topRl;
    private View verticalLine;
    private View view;
    private static boolean isleft;
    private static boolean chanColer;
    /**
     * Content width in pixels: 70% of the real screen width, or 0 when the size cannot be read.
     */
    private int width;
    private Context context;
    /**
     * This field is static, so each constructor's initView repoints it at the newest instance's
     * view. The desc2 create overload relies on this right after constructing.
     */
    private static TextView title;
    private static TextView tv_desc2;

    /**
     * Only createUpVersion and the isleft create with cancel text assign their dialog here, so
     * that a later full create can dismiss it.
     */
    static PopupDialog dialog;
    private static PopupDialog dialog1;
    private static PopupDialog dialog2;




    /**
     * The layout is inflated and the views bound here, not in onCreate, so the setters work before
     * show. Example: a screen 1080 pixels wide gives a width of 756.
     */
    protected PopupDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.Dialog_Common);
        this.context = context;
        width = (int) (getScreenWidth(context) * 0.7);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        view = LayoutInflater.from(this.context).inflate(R.layout.popup_dialog, null);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed width with wrapping height; a weight of 0 means no spare space is shared out.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        setContentView(view, params);
    }

    /**
     * A null or empty title hides the title view instead of clearing it. This method can show the
     * close icon but never hides it.
     */
    public void setDialogTitle(CharSequence ti, boolean hasCloseBtn) {
        if (ti != null && !"".equals(ti)) {
            if (title != null) {
                title.setText(ti);
            }
        } else {
            if (title != null) {
                title.setVisibility(View.GONE);
            }
        }
        if (hasCloseBtn) {
            if (close != null) {
                close.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setDialogMessage(CharSequence message) {
        if (msg != null) {
            // The text is parsed as HTML, so tags are rendered. The message must not be null,
            // because toString is called on it.
            msg.setText(Html.fromHtml(message.toString()));
        }
    }

    /**
     * Null or empty text hides the chosen button. Otherwise the text is set, and a tap runs the
     * listener, if any, and then dismisses. Only BUTTON_NEGATIVE and BUTTON_POSITIVE are handled;
     * any other value is logged.
     */
    protected void setDialogButton(int whichButton, CharSequence text, final View.OnClickListener listener) {
        if (text != null && !"".equals(text)) {
            switch (whichButton) {
                case DialogInterface.BUTTON_NEGATIVE:
                    if (cancel != null) {
                        cancel.setText(text);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                // Dismiss runs after the listener, so the listener still sees the
                                // dialog open.
                                dismiss();
                            }
                        });
                    }
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (confirm != null) {
                        confirm.setText(text);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                dismiss();
                            }
                        });
                    }
                    break;
                default:
                    Log.e(TAG, "Button can not be found. whichButton=" + whichButton);
                    break;
            }
        } else {
            switch (whichButton) {
                case DialogInterface.BUTTON_NEGATIVE:
                    if (cancel != null) {
                        cancel.setVisibility(View.GONE);
                    }
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (confirm != null) {
                        confirm.setVisibility(View.GONE);
                    }
                    break;
                default:
                    Log.e(TAG, "Button can not be found. whichButton=" + whichButton);
                    break;
            }
        }
    }

    /**
     * The layout depends on which texts are non-empty. With none, the button bar is hidden. With
     * both, confirm and cancel each get their own text and listener. With exactly one, only the
     * cancel view is used.
     */
    public void setDialogButton(String confirmText, View.OnClickListener positiveClickListener,
                                String cancelText, View.OnClickListener negativeClickListener) {
        if ((confirmText == null || "".equals(confirmText))
                && (cancelText == null || "".equals(cancelText))) {
            if (bottomLl != null) {
                bottomLl.setVisibility(View.GONE);
            }
        } else if (confirmText != null && !"".equals(confirmText)
                && cancelText != null && !"".equals(cancelText)) {
            setDialogButton(DialogInterface.BUTTON_POSITIVE, confirmText, positiveClickListener);
            setDialogButton(DialogInterface.BUTTON_NEGATIVE, cancelText, negativeClickListener);
        } else {
            // Single-button case: the divider and the confirm view are hidden, and the one text
            // moves to the cancel view with its matching listener. Example: confirmText "OK" with
            // cancelText null puts "OK" and positiveClickListener on the cancel view.
            verticalLine.setVisibility(View.GONE);
            setDialogButton(DialogInterface.BUTTON_POSITIVE, null, null);
            if (confirmText != null && !"".equals(confirmText)) {
                setDialogButton(DialogInterface.BUTTON_NEGATIVE, confirmText, positiveClickListener);
            } else {
                setDialogButton(DialogInterface.BUTTON_NEGATIVE, cancelText, negativeClickListener);
            }
        }
    }

    private void initView() {
        title = (TextView) view.findViewById(R.id.common_dialog_title_tv);
        close = (ImageView) view.findViewById(R.id.common_dialog_close_iv);
        msg = (TextView) view.findViewById(R.id.common_dialog_message_tv);
        tv_desc2 = (TextView) view.findViewById(R.id.tv_desc2);
        // Lets a long message scroll inside its text view.
        msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirm = (TextView) view.findViewById(R.id.common_dialog_confirm_tv);
        cancel = (TextView) view.findViewById(R.id.common_dialog_cancel_tv);
        bottomLl = (LinearLayout) view.findViewById(R.id.common_dialog_bottom_ll);
        topRl = (RelativeLayout) view.findViewById(R.id.common_dialog_top_rl);
        verticalLine = view.findViewById(R.id.common_dialog_vertical_line);
        // The close icon only dismisses; setDialogTitle decides whether it is visible.
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public static PopupDialog create(Context context, String titleText, String messageText,
                                     String confirmText, View.OnClickListener positiveClickListener,
                                     String cancelText, View.OnClickListener negativeClickListener,
                                     boolean cancelable, boolean canceledOnTouchOutside,
                                     boolean hasCloseBtn) {
        // Only the statically tracked dialog is dismissed here. The local variable below shadows
        // that field, so the new instance is tracked only if the caller assigns it.
        if (null != dialog && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
        // cancelable governs dismissal by the back key, and canceledOnTouchOutside governs
        // dismissal by a touch outside the window.
        PopupDialog dialog = new PopupDialog(context, cancelable, canceledOnTouchOutside);
        //设置标题
        dialog.setDialogTitle(titleText, hasCloseBtn);
        dialog.setDialogMessage(messageText);
        // This runs for every dialog built here, giving the confirm view the colcor5 colour before
        // the buttons are filled.
        dialog.settextColor(context);
        //设置按钮
        dialog.setDialogButton(confirmText, positiveClickListener, cancelText, negativeClickListener);
        return dialog;
    }


    public static PopupDialog create(Context context, String titleText, String messageText,
                                     String confirmText, View.OnClickListener positiveClickListener) {
        // Single-button form: back-key cancel is allowed, outside touch is not, and there is no
        // close icon.
        return create(context, titleText, messageText, confirmText, positiveClickListener,
                null, null, true, false, false);
    }

    public static PopupDialog create(Context context, String titleText, String messageText,String desc2, String confirmText, View.OnClickListener positiveClickListener) {
        // This overload leaves the tracked static dialog alone. tv_desc2 and title are the static
        // views this constructor has just bound, so they belong to the new dialog.
        PopupDialog dialog = new PopupDialog(context, true, false);
        //设置标题
        dialog.setDialogTitle(titleText, false);
        tv_desc2.setText(desc2);
        tv_desc2.setVisibility(View.VISIBLE);
        tv_desc2.setTextSize(13);
        tv_desc2.setTextColor(context.getResources().getColor(R.color.colcor2));
        // The title and the second description both use colcor2 at text size 13.
        title.setTextColor(context.getResources().getColor(R.color.colcor2));
        title.setTextSize(13);
        dialog.setDialogMessage(messageText);
        // Empty cancel text leaves a single button, so the confirm text ends up on the cancel
        // view.
        dialog.setDialogButton(confirmText, positiveClickListener, "", null);
        return dialog;
    }

    public static PopupDialog create(Context context, String titleText, String messageText, boolean isleft,
                                     String confirmText, View.OnClickListener positiveClickListener) {
        PopupDialog.isleft = true;
        // Unlike the other single-button form, this one cannot be cancelled with the back key.
        return create(context, titleText, messageText, confirmText, positiveClickListener,
                null, null, false, false, false);
    }

    /**
     * Stores the result in the static field so a later create dismisses it. The message is set
     * again through Html.fromHtml. The overlay window type must be set before show and needs
     * overlay permission.
     */
    public static PopupDialog createUpVersion(Context context, String titleText, String messageText, boolean isleft,
                                              String confirmText, View.OnClickListener positiveClickListener) {
        PopupDialog.isleft = true;
        dialog = create(context, titleText, messageText, confirmText, positiveClickListener,
                null, null, false, false, false);
        dialog.msg.setText(Html.fromHtml(messageText));
        // Android O and later use TYPE_APPLICATION_OVERLAY; older releases use TYPE_SYSTEM_ALERT.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return dialog;
    }

    public static PopupDialog create(Context context, String titleText, String messageText,
                                     String confirmText, View.OnClickListener positiveClickListener,
                                     String cancelText, View.OnClickListener negativeClickListener) {
            // Two-button form with the default flags: cancelable, not cancelled by an outside
            // touch, no close icon.
            return create(context, titleText, messageText, confirmText, positiveClickListener,
                    cancelText, negativeClickListener, true, false, false);
        }

    public static PopupDialog create(Context context, String titleText, String messageText, boolean isleft,
                                     String confirmText, View.OnClickListener positiveClickListener, String cancelText,
                                     View.OnClickListener negativeClickListener) {
        chanColer = false;
        // Stored in the static field so that the next full create dismisses it if it is still
        // showing.
        dialog = create(context, titleText, messageText, confirmText, positiveClickListener,
                cancelText, negativeClickListener, true, false, false);
        return dialog;
    }

    public static PopupDialog createUpVersion(Context context, String titleText, String messageText, boolean isleft,
                                              String confirmText, View.OnClickListener positiveClickListener,
                                              String cancelText, View.OnClickListener negativeClickListener) {
        chanColer = false;
       dialog = create(context, titleText, messageText, confirmText, positiveClickListener,
                cancelText, negativeClickListener, true, false, false);
        // Cancelable like the plain two-button form, but the message is rendered again and the
        // overlay window type is applied.
        dialog.msg.setText(Html.fromHtml(messageText));
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return dialog;
    }
    public static PopupDialog createlogin(Context context, String titleText, String messageText, boolean isleft,
                                          String confirmText, View.OnClickListener positiveClickListener,
                                          String cancelText, View.OnClickListener negativeClickListener) {
        // This local result is not stored in the static field.
        PopupDialog dialog;
        chanColer = true;
        dialog = create(context, titleText, messageText, confirmText, positiveClickListener,
                cancelText, negativeClickListener, true, false, false);
        return dialog;
    }

    public void settextColor(Context context) {
        confirm.setTextColor(context.getResources().getColor(R.color.colcor5));
    }


    public static PopupDialog create(Context context, int titleId, int messageId,
                                     int confirmTextId, View.OnClickListener positiveClickListener,
                                     int cancelTextId, View.OnClickListener negativeClickListener,
                                     boolean cancelable, boolean canceledOnTouchOutside, boolean hasCloseBtn) {
        return create(context, titleId, messageId, confirmTextId, positiveClickListener,
                cancelTextId, negativeClickListener, cancelable, canceledOnTouchOutside, hasCloseBtn, null);
    }

    /**
     * Resource ids of 0 or less mean "none". A missing title or message resource is logged and
     * becomes null. A null message is shown as empty text.
     */
    public static PopupDialog create(Context context, int titleId, int messageId,
                                     int confirmTextId, View.OnClickListener positiveClickListener,
                                     int cancelTextId, View.OnClickListener negativeClickListener,
                                     boolean cancelable, boolean canceledOnTouchOutside, boolean hasCloseBtn,
                                     DialogInterface.OnDismissListener onDismissListener) {
        PopupDialog dialog = new PopupDialog(context, cancelable, canceledOnTouchOutside);
        if (onDismissListener != null) {
            // Registered before any content is filled in, so it fires on every later dismiss,
            // including those caused by button taps.
            dialog.setOnDismissListener(onDismissListener);
        }

        String title = null;
        if (titleId > 0) {
            try {
                title = context.getResources().getString(titleId);
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "Resource not found. resId=" + titleId, e);
            }
        }
        //设置标题
        dialog.setDialogTitle(title, hasCloseBtn);
        String message = null;
        if (messageId > 0) {
            try {
                message = context.getResources().getString(messageId);
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "Resource not found. resId=" + messageId, e);
            }
        }
        dialog.setDialogMessage(message != null ? message : "");
        String confirmText = null;
        String cancelText = null;
        // One try covers both buttons. If the confirm lookup throws, the cancel text is never read
        // and stays null, which leaves a single button.
        try {
            if (confirmTextId > 0) {
                confirmText = context.getResources().getString(confirmTextId);
            }
            if (cancelTextId > 0) {
                cancelText = context.getResources().getString(cancelTextId);
            }
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "Resource not found.", e);
        }
        dialog.setDialogButton(confirmText, positiveClickListener, cancelText, negativeClickListener);
        return dialog;
    }

    public void setCancel(int cancelid) {
        // Replaces only the cancel text; its tap listener and visibility stay as setDialogButton
        // left them.
        cancel.setText(context.getResources().getString(cancelid));
    }


    private int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    @SuppressWarnings("unused")
    private int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    /**
     * Calls Display.getRealSize through reflection to get the full display size. Any failure, or a
     * missing window service, returns {0, 0}, which makes the dialog width 0.
     */
    private int[] getScreenSize(Context context) {
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        if (wm == null) {
            return new int[]{0, 0};
        }
        Display display = wm.getDefaultDisplay();
        try {
            Point realSize = new Point();
            Method getRealSize = display.getClass().getMethod("getRealSize", Point.class);
            getRealSize.setAccessible(true);
            getRealSize.invoke(display, realSize);
            return new int[]{realSize.x, realSize.y};
        } catch (Throwable e) {
            Log.w(TAG, e);
            return new int[]{0, 0};
        }
    }
}
