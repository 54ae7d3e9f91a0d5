/*
 * Lets the signed-in user change their name and profile photo. onCreate fills the text field with
 * the stored user name, shows the stored picture or a default, and wires the OK button, the photo
 * chooser and a touch layout that hides the keyboard. Photo picks return through onActivityResult,
 * which saves and compresses the image and records its path in imagePath. OK sends the name and
 * mobile as form pairs, plus an optional multipart image, through Register.editProfile; on success
 * it stores the returned user in SharedPref and opens the home screen.
 */
package me.unique.map.unique.app.activity.way_group;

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
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityHome;
import me.unique.map.unique.app.activity.common.BaseActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEditProfile extends BaseActivity {

    private ImageView userPhoto;
    private View touchLayout;
    /**
     * Compressed image path for upload; null means keep the current photo, and it is reset to null
     * whenever a pick fails.
     */
    private String imagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(this, R.layout.activity_edit_profile, R.id.lyt_back_new_new,R.id.lyt_menu);
        final EditText emailInput = (EditText) findViewById(R.id.edt_email);
        emailInput.setSingleLine();
        // Despite the variable name, this field holds the user's name, and OK sends it back under
        // the "name" key.
        emailInput.setText(G.getUserName());
        G.setFont(emailInput);

        userPhoto = (ImageView) findViewById(R.id.img_user_photo_r);
        // A stored picture value equal to the literal text "null" means no photo, so the bundled
        // default is shown; any other value loads the picture URL of the saved user.
        if (G.getUserPic().equals("null")) {
            Picasso.with(this).load(R.drawable.user).transform(new CircleTransform())
                    .into(userPhoto);
        } else {
            Picasso.with(this).load(SharedPref.getUser(G.context).getPicUrl()).placeholder(R.drawable.user)
                    .transform(new CircleTransform()).into(userPhoto);
        }

        TextView okButton = (TextView) findViewById(R.id.btn_new_group_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field stops the send with a toast; the text is not trimmed, so spaces
                // alone pass.
                if (emailInput.getText().toString().equals("")) {
                    G.log_toast("لازم است همه مشخصات را وارد کنید");
                    return;
                }

                String email = emailInput.getText().toString();

                // The form pairs carry the new name and the mobile number that identifies the
                // user.
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("name", email));
                nameValuePairs.add(new BasicNameValuePair("mobile", G.getUserMobile()));

                Register register = new Register();

                // Name, user and listener stay null because editProfile receives the listener
                // directly; this object only carries the optional image entity.
                StructSendChannel structSendChannel = new StructSendChannel(null, null, null);

                if (imagePath != null) {
                    MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                    File image = new File(imagePath);
                    FileBody fileBody = new FileBody(image, "application/octet");
                    reqEntity.addPart("image", fileBody);
                    structSendChannel.entity = reqEntity;
                }

                // The loading dialog appears just before the request, and every callback dismisses
                // it on the UI thread.
                final Dialog dialog = Common.showLoadingDialog(ActivityEditProfile.this);

                register.editProfile(structSendChannel, nameValuePairs, new ListenerModule() {
                    @Override
                    public void onOK(JSONObject data) {
                        ActivityEditProfile.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        G.log_toast("با موفقیت مشخصات شما تغییر کرد");

                        // Saves the user built from the response's "data" object as the logged-in
                        // user; a JSONException is only printed, and the home screen still opens.
                        try {
                            new SharedPref(G.context).saveLogin(User.getUserFromJson
                                    (data.getJSONObject("data")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Home is started without finishing this activity.
                        startActivity(new Intent(ActivityEditProfile.this,ActivityHome.class));

                    }

                    @Override
                    public void onFail(int status) {

                        ActivityEditProfile.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        G.log_toast("اشکالی رخ داده است، زمان دیگری امتحان کنید !");
                    }

                    @Override
                    public void onDisconnect() {
                        ActivityEditProfile.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        G.log_toast_net();
                    }
                });
            }
        });

        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = new CharSequence[]{
                        "عکس گرفتن", "انتخاب از گالری", "لغو"
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditProfile.this);
                builder.setTitle("تصویر برای پروفایل جدید");

                // Items are matched by label text, so each label must stay identical to the array
                // above.
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (options[which].equals("عکس گرفتن")) {
                            // Despite its name, startTicketChat launches the camera, and its
                            // result arrives with request code 2.
                            startTicketChat();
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

        touchLayout = findViewById(R.id.lyt_touch);
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Common.hideSoftKeyboard(ActivityEditProfile.this);
                return false;
            }
        });
    }

    /**
     * Request code 2 routes the capture result to handleCameraResult.
     */
    private void startTicketChat() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 2);
    }


    /**
     * Takes the bitmap from the "data" extra, writes it to test.jpg, shows it, then replaces
     * imagePath with the compressed copy's path. Any exception, including missing extras, clears
     * imagePath and shows a toast.
     */
    private void handleCameraResult(Intent data) {
        Bitmap photo;
        try {
            photo = (Bitmap) data.getExtras().get("data");
            imagePath = saveBitmap(photo, "test").getPath();

            // The memory cache is skipped because every pick reuses the test.jpg path, so a cached
            // entry would show the old photo.
            Picasso.with(this).load(new File(imagePath)).skipMemoryCache().transform(new CircleTransform())
                    .into(userPhoto);
            Common.log("image file :" + imagePath);

            imagePath = Picture.compressImage(this, imagePath);

        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "Error handling camera result", ex);
            imagePath = null;
            G.log_toast("اشکالی رخ داده است، زمان دیگری امتحان کنید !");
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to name.jpg in app-private storage, overwriting any
     * earlier file of that name. Errors are only logged and the File is returned either way.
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
     * A null intent leaves imagePath unchanged. The URI is decoded, saved to the shared test.jpg
     * and compressed, while the preview loads straight from the URI.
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
                        .into(userPhoto);
            } catch (Exception ex) {
                ex.printStackTrace();
                imagePath = null;
                G.log_toast("اشکالی رخ داده است، زمان دیگری امتحان کنید !");
            }


        }
    }

    /**
     * Request code 1 routes the chosen image to handleGalleryResult.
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

        Common.log("onCaptureImageResult");

        // Only a RESULT_OK pick is handled; cancelling keeps the previous imagePath.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                handleGalleryResult(data);
            } else if (requestCode == 2) {
                handleCameraResult(data);
            }
            Common.log("onCaptureImageResult");


        }
    }

    /**
     * Returns the DATA column of the first row the media provider gives for the URI; managedQuery
     * lets the activity manage the cursor's lifecycle.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

}
