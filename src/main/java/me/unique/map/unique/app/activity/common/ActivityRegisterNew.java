/*
 * Shows a registration form for name, mobile and password with an optional profile photo, and
 * submits it through Register.cheakRegister. The photo comes from the camera (request code 2) or a
 * gallery chooser (request code 1). onActivityResult sends each result to its handler, which saves
 * the bitmap to an internal file, compresses it with Picture.compressImage and stores the path in
 * imagePath. That field is the only state shared between the photo handlers and the submit button.
 * On success the returned user is saved through SharedPref and the home screen opens.
 */
package me.unique.map.unique.app.activity.common;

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

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.Register;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.Picture;
import me.unique.map.unique.app.model.StructSendChannel;
import me.unique.map.unique.app.model.User;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivityRegisterNew extends BaseActivity {

    private ImageView userPhoto;
    private View touchLayout;
    /**
     * Path of the compressed profile photo to upload. It is null when no photo has been chosen or
     * the last save failed, and submit then sends no image part.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityRegisterNew.this, R.layout.activity_register);
        // The text read from edtEmail is sent as the "name" parameter, and the "email" parameter
        // is generated below.
        EditText edtPass = (EditText) findViewById(R.id.edt_pass);
        EditText edtEmail = (EditText) findViewById(R.id.edt_email);
        EditText edtMobile = (EditText) findViewById(R.id.edt_mobile_r);

        edtMobile.setSingleLine();
        edtEmail.setSingleLine();
        edtPass.setSingleLine();
        G.setFont(edtMobile, edtEmail, edtPass);

        // btn_loginn opens the login screen, while btn_login below submits the registration.
        View btnLogin = findViewById(R.id.btn_loginn);
        userPhoto = (ImageView) findViewById(R.id.img_user_photo_r);

        btnLogin.setOnClickListener((View v) -> {
            startActivity(new Intent(ActivityRegisterNew.this, ActivityLogin.class));
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile check runs before the empty-field check, so an empty mobile gets the
                // mobile message: "" does not start with "09", so the method returns false.
                if (!isMobileValid()){
                    G.log_toast("لطفا شماره صحیح و معتبری وارد نمایید \n این شماره در ادامه نیاز خواهد شد");
                    return;
                }
                final String name = edtEmail.getText().toString();
                String mobile = edtMobile.getText().toString();
                final String pass = edtPass.getText().toString();
                if (name.equals("") || mobile.equals("") || pass.equals("")) {
                    G.log_toast("لازم است همه مشخصات را وارد کنید");
                } else {
                    ArrayList<NameValuePair> u = new ArrayList<>();
                    u.add(new BasicNameValuePair("name", name));
                    // The address is built from a random double in [0, 1), for example
                    // "email0.4821…@gmail.com", because the form has no email field.
                    u.add(new BasicNameValuePair("email" , "email"+Math.random()+"@gmail.com"));
                    u.add(new BasicNameValuePair("mobile" , mobile));
                    u.add(new BasicNameValuePair("password" , pass));

                    Register register = new Register();
                    // The channel starts with all three fields null; only entity is set below, and
                    // only when imagePath holds a photo.
                    StructSendChannel structSendChannel = new StructSendChannel(null , null , null);
                    if (imagePath != null) {
                        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                        entity.addPart("image", new FileBody(new File(imagePath), "application/octet"));
                        structSendChannel.entity = entity;
                    }

                    // The dialog is dismissed in each of the three callbacks, through
                    // runOnUiThread, so the dismissal runs on the UI thread whichever thread calls
                    // back.
                    final Dialog dialog = Common.showLoadingDialog(ActivityRegisterNew.this);
                    register.cheakRegister(structSendChannel , u, new ListenerModule() {
                        @Override
                        public void onFail(int errorCode) {
                            runOnUiThread(() -> dialog.dismiss());
                            G.log_toast("اشکالی رخ داده است، با شماره دیگر یا زمان دیگری امتحان کنید !");
                        }

                        @Override
                        public void onOK(JSONObject data) {
                            runOnUiThread(() -> dialog.dismiss());
                            G.log_toast("خوش آمدید");
                            SharedPref sharedPref = new SharedPref(G.context);
                            // The response JSON becomes a User, which is stored as the logged-in
                            // user before the home screen starts.
                            User user = User.getUserFromJson(data);
                            sharedPref.saveLogin(user);
                            startActivity(new Intent(ActivityRegisterNew.this, ActivityHome.class));
                        }

                        @Override
                        public void onDisconnect() {
                            runOnUiThread(() -> dialog.dismiss());
                            G.log_toast_net();
                        }
                    });
                }
            }

            // Accepts only 11-character text starting with "09". For example, 09123456789 passes,
            // while 9123456789 fails the prefix check. Other characters are not checked.
            private boolean isMobileValid() {
                String phone = edtMobile.getText().toString();
                if (!phone.startsWith("09"))
                    return false;

                if (phone.length() == 11)
                    return true;
                else
                    return false;
            }
        });

        userPhoto.setOnClickListener((View v) -> {
            // The tapped entry is matched by its label text, so these labels and the strings
            // compared below must stay identical.
            final CharSequence[] items = {"دوربین", "گالری", "لغو"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("تصویر برای پروفایل جدید");
            builder.setItems(items, (DialogInterface dialog, int item) -> {
                if (items[item].equals("دوربین"))
                    startTicketChat();
                else if (items[item].equals("گالری"))
                    openGallery();
                else if (items[item].equals("لغو"))
                    dialog.dismiss();
            });
            builder.show();
        });

        //fo touch code

        touchLayout = findViewById(R.id.lyt_touch);

        // Any touch on this layout hides the soft keyboard, and returning false leaves the event
        // unconsumed so normal handling continues.
        touchLayout.setOnTouchListener((View v, MotionEvent event) -> {
            Common.hideSoftKeyboard(this);
            return false;
        });

    }

    ///camera code - set image


    private void startTicketChat() {
        // No output URI is given, so the camera app returns only a small bitmap in the "data"
        // extra, which handleCameraResult reads. Request code 2 routes the result there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 2);
    }

    private void handleCameraResult(Intent data) {
        try {
            // Reads the bitmap from the "data" extra of the capture result. On any exception
            // imagePath is cleared and the user is told the photo could not be used.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            File f = saveBitmap(photo, "test");
            String path = f.getPath();
            imagePath = path;
            // The preview loads the uncompressed file. skipMemoryCache keeps Picasso from showing
            // a cached image, because every photo reuses the same file name.
            Picasso.with(ActivityRegisterNew.this)
                    .load(new File(path))
                    .skipMemoryCache()
                    .transform(new CircleTransform())
                    .into(userPhoto);
            Common.log("image file :" + path);
            // imagePath is replaced by the compressed copy's path, which is the file submit
            // uploads.
            imagePath = Picture.compressImage(ActivityRegisterNew.this, path);
        } catch (Exception ignored) {
            imagePath = null;
            G.log_toast("اشکالی در ذخیره تصویر رخ داده است، دوباره امتحان کنید");
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the app's internal files directory. Both
     * handlers use the name "test", so each new photo overwrites the previous one. Returns null
     * if writing failed.
     */
    private File saveBitmap(Bitmap bm, String imageName) {
        File dir = getFilesDir();
        File file = new File(dir, imageName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
            return null;
        }
        return file;
    }

    ///galery code - set image

    private void handleGalleryResult(Intent data) {
        // A null result intent is ignored, leaving imagePath unchanged.
        Bitmap bitmap = null;
        if (data != null) {
            try {
                // Decodes the bitmap from the chosen content URI, then re-saves it as a JPEG so a
                // file path exists for compression and upload.
                bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                G.log("uri get path : " + data.getData().getPath());
                imagePath = saveBitmap(bitmap, "test").getPath();
                G.log("image path : " + imagePath);
                imagePath = Picture.compressImage(ActivityRegisterNew.this, imagePath);
                // Unlike the camera handler, this preview shows the compressed file.
                Picasso.with(ActivityRegisterNew.this)
                        .load(new File(imagePath))
                        .skipMemoryCache()
                        .transform(new CircleTransform())
                        .into(userPhoto);
            } catch (Exception e) {
                e.printStackTrace();
                imagePath = null;
                G.log_toast("اشکالی در ذخیره تصویر رخ داده است، دوباره امتحان کنید");
            }
        }
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 marks the result as a gallery pick in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }


    /// main code - set image


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any earlier photo and imagePath stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                handleGalleryResult(data);
            } else if (requestCode == 2) {
                handleCameraResult(data);
            }
        }
    }

    /**
     * Reads the DATA column of the first row returned for the URI. getColumnIndexOrThrow throws if
     * that column is absent, and managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
