/*
 * Lets the user rename an existing group and optionally replace its photo, then sends the change
 * through the group passed in the launching intent. onCreate binds views via ViewBinder, reads the
 * serialized Group from the "group" extra, fills the name field and photo, and wires the
 * listeners. Tapping the photo opens a chooser; a camera or gallery pick comes back through
 * onActivityResult, which saves the bitmap to a private file, compresses it and keeps the
 * resulting path in imagePath. The save and OK buttons share one listener that packs the new name,
 * the user's mobile and, when imagePath is set, a multipart image into a StructSendChannel for
 * Group.editGroup.
 */
package me.unique.map.unique.app.activity.way_group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.Picture;
import me.unique.map.unique.app.model.StructSendChannel;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

import org.json.JSONObject;

public class ActivityEditGroup extends Activity {

    public LinearLayout lyt_detail;
    public LinearLayout lyt_disconnect;
    public View lyt_touch;
    EditText groupNameInput;
    ImageView saveButton;
    ImageView groupPhoto;
    View okButton;
    View backButton;
    private Group group;
    /**
     * Path of the compressed image to upload. Null means no new photo was picked, so the OK
     * listener adds no image part; every failed pick resets it to null.
     */
    private String imagePath;
    String newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        // Must run right after setContentView and before any view field is used, because its
        // constructor assigns those fields and they are null until then.
        new ViewBinder();

        // Expects the launching intent to carry a Serializable Group under "group"; with no
        // extras, getExtras() returns null and this line throws.
        group = (Group) getIntent().getExtras().getSerializable("group");

        groupNameInput.setText(group.name);
        loadPhoto(group);

        G.setFont(groupNameInput);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        View.OnClickListener onOkListener = new View.OnClickListener() {
            ListenerModule listener;

            @Override
            public void onClick(View view) {

                // Only a completely empty name is rejected with a toast and no request; whitespace
                // is not trimmed, so a name of spaces passes.
                newName = groupNameInput.getText().toString();

                if (newName.equals("")) {
                    G.log_toast("لطفا یک نام برای گروه خود انتخاب کنید");
                    return;
                }

                // Shown before the request starts; each of the three listener callbacks dismisses
                // it.
                final Dialog loadingDialog = Common.showLoadingDialog(ActivityEditGroup.this);

                String userId = G.getUserMobile();

                listener = new ListenerModule() {
                    @Override
                    public void onOK(JSONObject data) {

                        // On success the group list is opened before the dialog is dismissed, and
                        // this activity is not finished.
                        startActivity(new Intent(ActivityEditGroup.this, ActivityGroupList.class));

                        dismissDialog();
                    }

                    // Posts the dismissal with runOnUiThread so it works whichever thread delivers
                    // the callback.
                    private void dismissDialog() {
                        ActivityEditGroup.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFail(int failId) {
                        G.log_toast("درساخت گروه دچار مشکلی شدیم شرمنده");
                        dismissDialog();
                    }

                    @Override
                    public void onDisconnect() {
                        dismissDialog();
                        G.log_toast_net();
                    }


                };

                StructSendChannel structSendChannel = new StructSendChannel(newName, userId, listener);

                // The image travels as a multipart part named "image" only when a photo was
                // picked; otherwise the entity is left as StructSendChannel sets it.
                if (imagePath != null) {
                    MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                    File image = new File(imagePath);
                    FileBody fileBody = new FileBody(image, "application/octet");
                    reqEntity.addPart("image", fileBody);
                    structSendChannel.entity = reqEntity;
                }

                group.editGroup(structSendChannel);

            }
        };

        // The save icon and the OK button trigger the same send.
        saveButton.setOnClickListener(onOkListener);
        okButton.setOnClickListener(onOkListener);

        // Swaps the text box background between its focused and normal drawables whenever focus
        // changes.
        View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.textbox_focused);
                } else {
                    v.setBackgroundResource(R.drawable.textbox);
                }


            }


        };

        groupNameInput.setOnFocusChangeListener(focusChange);

        groupPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen item is matched by its label text below, so each label must stay
                // identical in both places; the third item only closes the dialog.
                final CharSequence[] options = new CharSequence[]{
                        "عکس گرفتن", "انتخاب از گالری", "لغو"
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditGroup.this);
                builder.setTitle("تصویر برای گروه جدید");

                builder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (options[which].equals("عکس گرفتن")) {
                            openCamera();
                        } else if (options[which].equals("انتخاب از گالری")) {
                            openGallery();
                        } else if (options[which].equals("لغو")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();

            }
        });

    }

    /**
     * Returns early when the group has no photo, leaving the layout's own image. Otherwise Picasso
     * loads the photo cropped to a circle, with a placeholder until it arrives.
     */
    private void loadPhoto(final Group group) {
        if (this.group.photo == null) {
            return;
        }
        Picasso.with(this)
                .load(group.photo)
                .transform(new CircleTransform())
                .placeholder(R.drawable.group_placeholder)
                .into(groupPhoto);
    }

    /**
     * Request code 2 is what onActivityResult uses to route the result to handleCameraResult.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 2);

    }

    /**
     * With no EXTRA_OUTPUT on the capture intent, the camera returns its bitmap in the "data"
     * extra. The bitmap is written to test.jpg and shown, then compressed, and the compressed path
     * replaces imagePath. Any exception, including missing extras, clears imagePath and shows a
     * toast.
     */
    private void handleCameraResult(Intent data) {
        Bitmap photo;
        try {
            photo = (Bitmap) data.getExtras().get("data");
            imagePath = saveBitmap(photo, "test").getPath();

            // skipMemoryCache is needed because every pick rewrites the same test.jpg path, so a
            // cached image for that path would show the previous photo.
            Picasso.with(this).load(new File(imagePath)).skipMemoryCache().transform(new CircleTransform())
                    .into(groupPhoto);
            Common.log("image file :" + imagePath);

            imagePath = Picture.compressImage(this, imagePath);

        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "Error handling camera result", ex);
            imagePath = null;
            G.log_toast("دریافت عکس با مشکل مواجه شد");
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to name.jpg in app-private storage, replacing any
     * earlier file of that name. A write error is only logged and the File is still returned, so
     * the caller cannot tell that the write failed.
     */
    private File saveBitmap(Bitmap bm, String name) {

        File path = getFilesDir();
        File file = new File(path, name + ".jpg");
        try {
            OutputStream outputStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "Error writing bitmap", ex);
        }


        return file;
    }

    /**
     * A null intent is ignored and any earlier imagePath is kept. The content URI is decoded to a
     * bitmap, saved to the same test.jpg the camera path uses, and compressed. The preview is
     * loaded from the original URI, not from the saved file.
     */
    private void handleGalleryResult(Intent data) {
        if (data != null) {
            Bitmap bm = null;

            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                Uri uri = data.getData();
                G.log("uri get path : " + uri.getPath());
                imagePath = saveBitmap(bm, "test").getPath();

                imagePath = Picture.compressImage(this, imagePath);
                G.log("image path : " + imagePath);
                Picasso.with(this).load(uri).transform(new CircleTransform())
                        .into(groupPhoto);
            } catch (Exception ex) {
                ex.printStackTrace();
                imagePath = null;
                G.log_toast("دریافت عکس با مشکل مواجه شد");
            }


        }
    }

    /**
     * Request code 1 is what onActivityResult uses to route the result to handleGalleryResult.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so imagePath keeps whatever an earlier pick set.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                handleGalleryResult(data);
            } else if (requestCode == 2) {
                handleCameraResult(data);
            }

        }
    }

    /**
     * Reads the file-system path from the DATA column of the first row the media provider returns
     * for the URI; managedQuery ties the cursor to the activity's lifecycle.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Does all its work in the constructor, which looks up the layout's views into the activity's
     * fields, so setContentView must run before it is built.
     */
    class ViewBinder {

        public ViewBinder() {

            lyt_disconnect = (LinearLayout) findViewById(R.id.lyt_disconnect);
            lyt_touch = findViewById(R.id.lyt_touch);
            backButton = findViewById(R.id.lyt_backward);
            groupPhoto = (ImageView) findViewById(R.id.img_group_photo);
            saveButton = (ImageView) findViewById(R.id.img_save);
            groupNameInput = (EditText) findViewById(R.id.edt_group_name);
            okButton = findViewById(R.id.btn_new_group_ok);

            // Hides the keyboard on any touch; returning false leaves the event unconsumed so
            // views under this layout still receive it.
            lyt_touch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Common.hideSoftKeyboard(ActivityEditGroup.this);
                    return false;
                }
            });

            // Keeps the name on one line, so Enter cannot add line breaks to it.
            groupNameInput.setSingleLine();

            Common.setStatusbarMargin(ActivityEditGroup.this);

        }
    }

}
