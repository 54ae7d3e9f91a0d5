/*
 * Lets the user name a new group, optionally add a photo from the camera or the gallery, and send
 * both to Group.makeNewGroup. onCreate binds views through ViewInitializer, then gives the save
 * icon and the OK button one shared click listener. That listener checks the name, shows a loading
 * dialog and builds a StructSendChannel that carries a callback. The photo flow runs
 * showImageSourceDialog, then openCamera or openGallery, then onActivityResult, which sends each
 * request code to a handler that saves the bitmap, compresses it and stores the path in imagePath.
 * imagePath is shared with the submit listener, which attaches the image only when the path is
 * non-null.
 */
package me.unique.map.unique.app.activity.common;

import android.app.AlertDialog;
import android.app.Dialog;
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
import me.unique.map.unique.app.activity.way_group.ActivityGroupList;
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

public class ActivityNewGroup extends BaseActivity {

    ImageView saveImageView;
    ImageView groupPhotoView;
    EditText groupNameEdit;
    View backButton;
    View okButton;
    /**
     * Set from the edit text on each submit click, after which the listener checks it for
     * emptiness.
     */
    String groupName;
    /**
     * Null until a camera or gallery result is handled without error; it then holds the path from
     * Picture.compressImage, and a later pick overwrites it.
     */
    private String imagePath;

    public   LinearLayout lyt_detail ;
    public   LinearLayout lyt_disconnect ;
    public  View lyt_touch ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_group);

        // Must run before the listener setup below, since its constructor assigns the view fields
        // those lines dereference.
        new ViewInitializer();

        trackAct(16);

        G.setFont(groupNameEdit);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // One listener instance serves both saveImageView and okButton, so both start the same
        // submission.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            // Reassigned on every click, so it holds the callback of the latest request.
            ListenerModule moduleListener;

            @Override
            public void onClick(View v) {
                groupName = groupNameEdit.getText().toString();
                // An empty name returns with a toast before the loading dialog appears, so there
                // is nothing to dismiss.
                if (groupName.equals("")) {
                    G.log_toast("لطفا یک نام برای گروه خود انتخاب کنید");
                    return;
                }

                Dialog loadingDialog = Common.showLoadingDialog(ActivityNewGroup.this);

                // The user's mobile number is what goes into StructSendChannel as the user id.
                String userId = G.getUserMobile();

                moduleListener = new ListenerModule() {

                    @Override
                    public void onOK(JSONObject object) {
                        // On success the group list opens; this activity is not finished, so it
                        // stays on the back stack.
                        startActivity(new Intent(ActivityNewGroup.this, ActivityGroupList.class));
                        dismissDialog();
                    }

                    private void dismissDialog() {
                        // Posted with runOnUiThread so the dialog is dismissed on the main thread
                        // whichever thread runs the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode) {
                        G.log_toast("در ساخت مشکلی پیش آمده است");
                        dismissDialog();
                    }

                    @Override
                    public void onDisconnect() {
                        dismissDialog();
                        G.log_toast_net();
                    }
                };


                StructSendChannel structSendChannel = new StructSendChannel(groupName, userId, moduleListener);
                // With no picked image no multipart entity is set on the channel.
                if (imagePath != null) {
                    structSendChannel.entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                    // The file is sent under the part name "image" with a generic binary content
                    // type.
                    structSendChannel.entity.addPart("image", new FileBody(new File(imagePath), "application/octet"));
                }

                Group.makeNewGroup(structSendChannel);
            }
        };

        saveImageView.setOnClickListener(onClickListener);

        okButton.setOnClickListener(onClickListener);

        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is true when the field gains focus, and the background swaps between the
                // focused and normal textbox drawables.
                if (b)
                    view.setBackgroundResource(R.drawable.textbox_focused);
                else
                    view.setBackgroundResource(R.drawable.textbox);
            }
        };
        groupNameEdit.setOnFocusChangeListener(onFocusChangeListener);

        groupPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });


    }


    private void showImageSourceDialog() {
        // The click handler matches choices by their label text, so renaming an item here must be
        // mirrored there.
        final CharSequence[] items = {"دوربین", "گالری", "لغو"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("تصویر برای گروه جدید");

        // item is the index into items, and the third choice only dismisses the dialog.
        builder.setItems(items, (dialog, item) -> {

            if (items[item].equals("دوربین")) {
                openCamera();
            } else if (items[item].equals("گالری")) {
                openGallery();
            } else if (items[item].equals("لغو")) {
                dialog.dismiss();
            }
        });

        builder.show();
    }


    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 2 marks a camera result in onActivityResult.
        startActivityForResult(takePictureIntent, 2);
    }

    /**
     * Reads the thumbnail bitmap from the "data" extra, writes it as test.jpg in the files
     * directory, compresses that file, shows a circular preview and stores the compressed path.
     * Any exception, including a null intent or a missing extra, is logged and shown as a toast,
     * and imagePath is left unchanged.
     */
    private void handleCameraResult(Intent data) {
        try {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            File savefile = saveBitmapToFile(photo, "test");
            String compressedPath = Picture.compressImage(this, savefile.getPath());
            // The preview loads the uncompressed file; imagePath is set to the compressed one
            // only afterwards.
            Picasso.with(this).
                    load(savefile)
                    .transform(new CircleTransform())
                    .into(groupPhotoView);
            Common.log("image file :" + savefile.getPath());
            imagePath = compressedPath;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error reading camera photo", e);
            G.log_toast("در دریافت تصویر مشکلی پیش آمده است");
        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the given name plus ".jpg" inside getFilesDir.
     * The File is built before writing, so it is returned even when the write throws, which is
     * only logged. Both the camera and gallery paths pass "test", so each pick replaces the same
     * file.
     */
    private File saveBitmapToFile(Bitmap bitmap, String groupName) {
        File filesDir = getFilesDir();
        File imageFile = new File(filesDir, groupName + ".jpg");

        try {
            OutputStream os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

        return imageFile;
    }

    private void handleGalleryResult(Intent data) {
        // A null intent is ignored with no toast.
        if (data != null) {
            try {
                // The full bitmap is decoded from the content URI and saved again locally, so
                // compression works on a plain file path.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                Uri uri = data.getData();
                G.log("uri get path : " + uri.getPath());
                File savefile = saveBitmapToFile(bitmap, "test");
                String savedPath = savefile.getPath();
                G.log("image path : " + savedPath);
                // Unlike the camera path, imagePath is set before the preview loads, and the
                // preview uses the original URI rather than the saved file.
                imagePath = Picture.compressImage(this, savedPath);
                Picasso.with(this)
                        .load(uri)
                        .transform(new CircleTransform())
                        .into(groupPhotoView);


            } catch (Exception ex) {
                ex.printStackTrace();
                G.log_toast("در دریافت تصویر مشکلی پیش آمده است");
            }
        }
    }

    private void openGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 marks a gallery result, and the chooser offers every app that handles
        // image content.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results other than RESULT_OK are dropped for both request codes, which keeps any earlier
        // imagePath.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                handleGalleryResult(data);
            } else if (requestCode == 2) {
                handleCameraResult(data);
            }
        }
    }

    /**
     * Resolves a URI to the value of the media DATA column in the first row of the query.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    /**
     * Does all its work in the constructor: it assigns the view fields, adds a keyboard-hiding
     * touch handler and offsets the toolbar for the status bar.
     */
    class ViewInitializer {

        public ViewInitializer() {

            lyt_disconnect = (LinearLayout) findViewById(R.id.lyt_disconnect);
            lyt_touch = findViewById(R.id.lyt_touch);

            backButton = findViewById(R.id.lyt_backward);

            groupPhotoView = (ImageView) findViewById(R.id.img_group_photo);
            saveImageView = (ImageView) findViewById(R.id.img_save);


            groupNameEdit = (EditText) findViewById(R.id.edt_group_name);
            okButton = findViewById(R.id.btn_new_group_ok);

            lyt_touch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Common.hideSoftKeyboard(ActivityNewGroup.this);
                    // Returning false lets the touch reach other handlers after the keyboard is
                    // hidden.
                    return false;
                }
            });

            // Keeps the group name on one line.
            groupNameEdit.setSingleLine();

            Common.setStatusbarMargin(ActivityNewGroup.this,findViewById(R.id.lyt_toolbar_));

        }
    }
}
