/*
 * Opens help documents as PDFs in an external viewer. Each ButterKnife @OnClick handler, bound in
 * onCreate, passes one path from FileExplorer to openPdf. openPdf builds an ACTION_VIEW intent for
 * a file URI with the PDF type and starts it. Any exception on the way, such as no app handling
 * the intent, ends in a toast and a printed stack trace.
 */
package me.unique.map.unique.app.activity.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.List;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.FileExplorer;

public class ActivityPDFViewer extends BaseActivity {


    /**
     * Both branches wrap the path in a file URI with the PDF type, and they differ only in the
     * permission grants.
     */
    private void openPdf(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // From Android N on, read and write URI permission goes to each package with a
            // matching activity before the start, and older versions skip the grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri myPdfUri = Uri.fromFile(new File(path));
                intent.setDataAndType(myPdfUri, "application/pdf");
                // MATCH_DEFAULT_ONLY limits the list to activities an implicit startActivity can
                // resolve to.
                List<ResolveInfo> resInfoList = getApplicationContext()
                        .getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getApplicationContext().grantUriPermission(packageName, myPdfUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
            }
            startActivity(intent);
        } catch (Exception e) {
            Common.log_toast(this, "برنامه ای که که قادر به خواندن فایل PDF باشد در دستگاه شما شناسایی نشد");
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_doc_all)
    public void onAllClick() {
        openPdf(getBaseContext(), FileExplorer.getPATH_DOCS_ALL(this));
    }

    @OnClick(R.id.btn_doc_crooki)
    public void onCrookiClick() {
        openPdf(getBaseContext(), FileExplorer.getPATH_DOCS_CROOKI(this));
    }

    @OnClick(R.id.btn_doc_group)
    public void onGroupClick() {
        openPdf(getBaseContext(), FileExplorer.getPATH_DOCS_GROUP(this));
    }

    @OnClick(R.id.btn_doc_near)
    public void onNearClick() {
        openPdf(getBaseContext(), FileExplorer.getPATH_DOCS_NEAR(this));
    }

    @OnClick(R.id.btn_doc_offline)
    public void onOfflineClick() {
        openPdf(getBaseContext(), FileExplorer.getPATH_DOCS_OFFLINE(this));
    }

    @OnClick(R.id.btn_doc_save)
    public void onSaveClick() {
        openPdf(getBaseContext(), FileExplorer.getPATH_DOCS_SAVE(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(this,R.layout.activity_doc, R.id.lyt_back_new_new,R.id.lyt_menu);

        // Binding must follow setContentView so the @OnClick view ids exist in the inflated
        // layout.
        ButterKnife.bind(this);

        trackAct(12);
    }
}
