/*
 * Handles the result of the image picker for the group detail screen. On a successful result it
 * stores the returned uri on the fragment, encodes the group id as a request body and passes both
 * the fragment and that body to UploadGroupImageAction through withFragmentContext. Other results
 * are ignored.
 */
package app.elvilix.group2;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.unique.map.unique.screen.main.who_where.map.group_detail.UploadGroupImageAction;
import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment;

import kotlin.jvm.internal.Intrinsics;
import app.image.UiExtensionsKt;
import okhttp3.RequestBody;

/**
 * Receives the picked image: stores its uri on the fragment and passes the group id on as a request body.
 */
public final class ElviLixResultCallback implements ActivityResultCallback {
    /**
     * onActivityResult casts this to ElviLixGroupDetailFragment, so that path needs an instance
     * made with the fragment constructor.
     */
    public final Object target;

    public ElviLixResultCallback(ElviLixGroupDetailFragment target) {
        this.target = target;
    }


    @Override
    public void onActivityResult(Object result) {
        ElviLixGroupDetailFragment fragment = (ElviLixGroupDetailFragment) this.target;
        ActivityResult result2 = (ActivityResult) result;
        int i = ElviLixGroupDetailFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(result2, "result");
        // -1 is Activity.RESULT_OK; a cancelled pick (0) falls through and nothing changes.
        if (result2.getResultCode() == -1) {
            Intent intent = result2.getData();
            Uri data = intent != null ? intent.getData() : null;
            // Throws if the result carries no uri, before the fragment's photo uri is touched.
            Intrinsics.checkNotNull(data);
            fragment.setPhotoUri(data);
            // The id becomes its decimal text, for example 42 becomes "42" and then the two UTF-8
            // bytes 0x34 0x32.
            String idString = String.valueOf(fragment.groupsData.getId());
            Intrinsics.checkNotNullParameter(idString, "<this>");
            byte[] bytes = idString.getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            Intrinsics.checkNotNullParameter(bytes, "<this>");
            // Offset 0 and the full length always pass this check; it guards the slice handed to
            // create below.
            okhttp3.internal.Util.checkOffsetAndCount(bytes.length, 0, bytes.length);
            // A null media type means the body is sent without a content type of its own.
            RequestBody requestBody = RequestBody.create(bytes, null, 0, bytes.length);
            UiExtensionsKt.withFragmentContext(fragment, new UploadGroupImageAction(fragment, requestBody));
        }
    }
}
