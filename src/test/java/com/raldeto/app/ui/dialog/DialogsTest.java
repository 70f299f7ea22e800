/*
 * Checks the app's dialogs and popups, all hosted in a BillDetailsActivity built before each test.
 * The dialogs covered are button dialogs that close only through a callback, an input dialog gated
 * by a validator, the phone dialog's dial and copy actions, and the image picker with its
 * permission checks and PhotoPicker flow. The image preview popup and the more menu are covered
 * too. show and click idle the main looper after each step, so fragment transactions and
 * dismissals finish before assertions read isAdded or the started intents. The calls list records
 * callback and validator invocations in order across a whole test.
 */
package com.raldeto.app.ui.dialog;

import static com.raldeto.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.raldeto.app.AppTestSupport;
import com.raldeto.app.R;
import com.raldeto.app.ui.activity.BillDetailsActivity;
import com.raldeto.app.ui.activity.ImagePreviewActivity;
import com.raldeto.app.utils.PhotoPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private BillDetailsActivity host;
    /**
     * Collects callback and validator calls in order. JUnit builds a new test instance for each
     * test method, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(BillDetailsActivity.class).setup().get();
    }

    private <T extends DialogFragment> T show(T dialog) {
        dialog.show(host.getSupportFragmentManager(), null);
        // Idling the main looper runs the pending fragment transaction, so getView is non-null
        // when the caller uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        // Idling again lets a dismissal started by the click finish before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoAndFourButtonDialogsCallBackAndCloseOnlyWithACallback() {
        TwoButtonDialog idle = show(new TwoButtonDialog());
        click(idle, R.id.btn_cancel);
        // Without a callback, the button leaves the dialog open.
        assertTrue(idle.isAdded());

        TwoButtonDialog two = new TwoButtonDialog();
        two.setCallback(new TwoButtonDialog.TwoButtonCallback() {
            public void onFirstClick() { calls.add("first"); }
            public void onSecondClick() { calls.add("second"); }
        });
        show(two);
        assertTrue(two.getView().findViewById(R.id.btn_first) instanceof Button);
        click(two, R.id.btn_second);
        // With a callback set, the second button reports the click and closes the dialog.
        assertFalse(two.isAdded());

        int[] ids = {R.id.btn_option1, R.id.btn_option2, R.id.btn_option3, R.id.btn_confirm};
        // A new dialog is made for each button, because each click closes the dialog it was made
        // on.
        for (int id : ids) {
            FourButtonDialog four = new FourButtonDialog();
            four.setCallback(new FourButtonDialog.FourButtonCallback() {
                public void onOption1() { calls.add("1"); }
                public void onOption2() { calls.add("2"); }
                public void onOption3() { calls.add("3"); }
                public void onConfirm() { calls.add("confirm"); }
            });
            click(show(four), id);
            assertFalse(four.isAdded());
        }
        FourButtonDialog silent = show(new FourButtonDialog());
        click(silent, R.id.btn_confirm);
        // Without a callback, confirm leaves the four-button dialog open, as with the two-button
        // one.
        assertTrue(silent.isAdded());
        // The two-button dialog's first button was never clicked, so the record starts with second
        // and then lists the four buttons in click order.
        assertEquals(List.of("second", "1", "2", "3", "confirm"), calls);
    }

    @Test
    public void inputDialogStaysOpenUntilTheValidatorAccepts() {
        InputDialog input = new InputDialog();
        input.setHint("写点什么");
        // The validator receives the field, and its result decides whether confirm closes the
        // dialog.
        input.setValidator(editText -> {
            calls.add(editText.getText().toString());
            return editText.length() > 0;
        });
        show(input);
        EditText field = input.getView().findViewById(R.id.et_input);
        assertEquals("写点什么", field.getHint().toString());
        click(input, R.id.tv_input_confirm);
        // The empty text is rejected, so the dialog stays.
        assertTrue(input.isAdded());
        field.setText("好");
        click(input, R.id.tv_input_confirm);
        assertFalse(input.isAdded());
        // The validator ran once per confirm tap: first with the empty text, then with the
        // accepted one.
        assertEquals(List.of("", "好"), calls);

        InputDialog cancelled = show(new InputDialog());
        click(cancelled, R.id.tv_input_cancel);
        // Cancel closes the dialog even though no validator was set.
        assertFalse(cancelled.isAdded());
    }

    @Test
    public void phoneCopyDialsOrCopiesTheNumber() {
        click(show(new PhoneCopyDialog("10086")), R.id.btn_dial);
        Intent dial = shadowOf(host).getNextStartedActivity();
        // Dial hands the number to the dialer as ACTION_DIAL with a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        PhoneCopyDialog copy = show(new PhoneCopyDialog("10086"));
        click(copy, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10086", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy puts the number on the clipboard, confirms with a toast and closes the dialog.
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.isAdded());

        // recreated by the system, as on rotation, the dialog keeps its number
        ActivityController<BillDetailsActivity> rotated = Robolectric.buildActivity(BillDetailsActivity.class).setup();
        new PhoneCopyDialog("10010").show(rotated.get().getSupportFragmentManager(), "phone");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, so the dialog found by its tag afterwards
        // is a new instance restored by the fragment manager.
        rotated.recreate();
        click((PhoneCopyDialog) rotated.get().getSupportFragmentManager().findFragmentByTag("phone"), R.id.btn_dial);
        // The restored dialog still dials the number that was given to the first constructor.
        assertEquals(Uri.parse("tel:10010"), shadowOf(rotated.get()).getNextStartedActivity().getData());
    }

    @Test
    public void imagePickerAsksForPermissionsThenPicksThroughPhotoPicker() {
        List<Uri> chosen = new ArrayList<>();
        // The listener is set on one factory and the dialog comes from another, yet the picks
        // still reach it. Later, a dialog built without any factory reports to it as well.
        new ImagePickerDialog.DialogFactory().setResultListener(chosen::add);
        shadowOf((Application) AppTestSupport.context()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePickerDialog picker = show(new ImagePickerDialog.DialogFactory().create());
        click(picker, R.id.btn_camera);
        // With both permissions denied, camera asks only for CAMERA and gallery asks only for
        // WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(host).getLastRequestedPermission().requestedPermissions);
        click(picker, R.id.btn_gallery);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(host).getLastRequestedPermission().requestedPermissions);

        shadowOf((Application) AppTestSupport.context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permissions are granted, the same buttons start the capture and pick intents
        // for a result.
        click(picker, R.id.btn_camera);
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        click(picker, R.id.btn_gallery);
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Masking with 0xffff keeps the low 16 bits, which is where the request code sits when a
        // fragment starts an activity through its host.
        assertEquals(PhotoPicker.REQUEST_GALLERY, gallery.requestCode & 0xffff);

        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
        // A gallery result hands its data URI to the listener and closes the picker.
        assertEquals(List.of(photo), chosen);
        assertFalse(picker.isAdded());

        // a cropping picker crops the chosen photo first
        ImagePickerDialog cropping = new ImagePickerDialog();
        cropping.setPickerType(PhotoPicker.TYPE_CROP);
        // In crop mode, the pick result is not passed to the listener; it starts the crop activity
        // with REQUEST_CROP instead.
        click(show(cropping), R.id.btn_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(PhotoPicker.REQUEST_CROP, crop.requestCode & 0xffff);
        Uri cropped = Uri.parse("content://media/external/images/2");
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(cropped));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the cropped URI is added, after the pick made earlier in the test.
        assertEquals(List.of(photo, cropped), chosen);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagePreviewPopupOpensThePreviewForResult() throws Exception {
        // Native graphics mode runs the real PNG encoder and decoder, so the 4 by 4 bitmap written
        // here can be loaded into the popup's image view.
        File image = new File(host.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePreviewPopup popup = new ImagePreviewPopup(host);
        popup.setImageUrl(Uri.fromFile(image).toString());
        // setImageUrl sets the drawable before the popup is shown.
        assertNotNull(((ImageView) popup.getContentView().findViewById(R.id.iv_preview)).getDrawable());
        popup.showAtLocation(host.getWindow().getDecorView(), 0, 0, 0);
        assertTrue(popup.isShowing());
        // Clicking the content starts ImagePreviewActivity for a result, with the URL and a
        // preview type, and dismisses the popup.
        popup.getContentView().performClick();
        ShadowActivity.IntentForResult preview = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImagePreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(image).toString(), preview.intent.getStringExtra("url"));
        assertEquals(4642, preview.intent.getIntExtra("image_preview_type", 0));
        assertEquals(35073, preview.requestCode);
        assertFalse(popup.isShowing());
    }

    @Test
    public void moreMenuEntriesCallTheirCallbacksAndToggleShowsAndHides() {
        MoreMenuPopup menu = new MoreMenuPopup(host, new MoreMenuPopup.MoreMenuCallback() {
            public void onFirst() { calls.add("first"); }
            public void onSecond() { calls.add("second"); }
            public void onThird() { calls.add("third"); }
            public void onFourth() { calls.add("fourth"); }
        });
        View anchor = host.findViewById(android.R.id.content);
        int[] entries = {R.id.menu_first, R.id.menu_second, R.id.menu_third, R.id.menu_fourth};
        for (int id : entries) {
            // toggle shows the menu against the content view.
            menu.toggle(anchor);
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(id).performClick();
            // Each entry calls its own callback and dismisses the menu.
            assertFalse(menu.isShowing());
        }
        assertEquals(List.of("first", "second", "third", "fourth"), calls);
        menu.toggle(anchor);
        // A second toggle while the menu is showing hides it.
        menu.toggle(anchor);
        assertFalse(menu.isShowing());
    }
}
