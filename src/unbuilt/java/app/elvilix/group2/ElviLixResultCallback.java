package app.elvilix.group2;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.unique.map.unique.screen.main.who_where.map.group_detail.ImageUploadCallback;
import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment;

import kotlin.jvm.internal.Intrinsics;
import app.image.UiExtensionsKt;
import rj.h0_2$a_2$a;
import rj.t_2;
import se.p_2;

/**
 * Receives the picked image: stores its uri on the fragment and passes the group id on as a request body.
 */
public final class ElviLixResultCallback implements ActivityResultCallback, t_2.b_2 {
    /**
     * onActivityResult casts this to ElviLixGroupDetailFragment, so that path needs an instance
     * made with the fragment constructor.
     */
    public final Object target;

    public ElviLixResultCallback(p_2 target) {
        this.target = target;
    }

    public ElviLixResultCallback(t_2 target) {
        this.target = target;
    }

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
        // -1 is Activity.RESULT_OK. Cancelled and other results are ignored.
        if (result2.getResultCode() == -1) {
            Intent intent = result2.getData();
            Uri data = intent != null ? intent.getData() : null;
            // A successful result without a data uri throws here instead of storing null.
            Intrinsics.checkNotNull(data);
            fragment.imageUri = data;
            // The id is sent as its decimal text: for example, id 42 becomes the string "42"
            // before it is encoded.
            String idString = String.valueOf(fragment.getGroup().getId());
            Intrinsics.checkNotNullParameter(idString, "<this>");
            byte[] bytes = idString.getBytes(fh.a_2.b);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            Intrinsics.checkNotNullParameter(bytes, "<this>");
            sj.c_2.c(bytes.length, 0, bytes.length);
            // The body covers the whole byte array, from offset 0 to bytes.length.
            h0_2$a_2$a requestBody = new h0_2$a_2$a(null, bytes.length, bytes, 0);
            UiExtensionsKt.withFragmentContext(fragment, new ImageUploadCallback(fragment, requestBody));
        }
    }
}
