/*
 * Shows one of three HTML introduction texts, with or without a logo, picked by the mode string
 * given to the constructor. onCreateView inflates the layout with the shared inflater held in G
 * and sets the font through G. It makes the text view open links, then compares mode with the
 * first two constants to choose a logo and text. mode must be non-null before the view is built,
 * since equals is called on it directly.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;

public class FragmentInterductionSchool extends Fragment {

    private View rootView;
    /**
     * Holds the page choice, matched by string value against the constants below. Public, so it
     * can be replaced after construction, but it is only read when onCreateView runs.
     */
    public String mode;
    private ImageView schoolLogo;
    /**
     * Possible values of mode; any value other than the first two, INTERDUCTION_THR included,
     * selects the final branch.
     */
    public static final String INTERDUCTION_MAIN = "main_inter";
    public static final String INTERDUCTION_SEC= "sec_inter";
    public static final String INTERDUCTION_THR= "thr_inter";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would add it twice.
        this.rootView = G.inflater.inflate(R.layout.fragment_interduction,
                container, false);
        TextView txtContent = (TextView) this.rootView.findViewById(R.id.txt_school_content);
        schoolLogo = (ImageView) this.rootView.findViewById(R.id.img_school);
        // Html.fromHtml turns each anchor into a URLSpan, and LinkMovementMethod makes those spans
        // open their target when tapped instead of staying plain styled text.
        txtContent.setClickable(true);
        G.setFont(txtContent);
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());

        // set description of relevant page
        if (mode.equals(INTERDUCTION_MAIN)) {

            // The logo resource is set per branch, because the layout's own default image is shown
            // unchanged otherwise.
            schoolLogo.setImageResource(R.drawable.khayerin_logo);

            // In the HTML, <br> becomes a line break and <b> becomes bold, so the heading and
            // paragraphs are laid out by tags rather than newline characters.
            txtContent.setText(Html.fromHtml("<b>جامعه خیرین" +
                    " مدرسه ساز کشور: </b><br><br>جامعه خیرین مدرسه ساز کشور به عنوان یک تشکل غیردولتی " +
                    "و یکی از حامیان مردمی وزارت آموزش و پرورش و سازمان نوسازی توسعه و " +
                    "تجهیز مدارس کشور برای جذب کمک\u200eهای مردمی، جهت مشارکت در ساخت فضاهای" +
                    " آموزشی و پرورشی در شهرها و روستاهای سراسر کشور می\u200eباشد. اعضای این " +
                    "تشکل از خیرین مناطق مختلف ایران هستند.<br> هیات مدیره این تشکل با برگزاری انتخابات از بین" +
                    " اعضای هیات امنای جامعه خیرین و برای دو سال انتخاب می\u200cشوند. هم اکنون " +
                    "ریاست هیات مدیره «جامعه خیران مدرسه ساز كشور» را جناب آقای بهرام نیکو" +
                    " (که خود از خیران مدرسه ساز مطرح کشور است) به عهده دارند." +
                    " این مجمع در سال1377 شمسی (1998 میلادی) رسماً فعاليت\u200eهاي خود را با مجوز" +
                    " شماره 11533 اداره ثبت شركت\u200eها آغاز نمود و دارای اساسنامه می\u200eباشد." +
                    "<br>ایران، تهران، خیابان نمونه، کوچه نمونه، پلاک 1-جامعه خیرین مدرسه ساز کشور" +
                    "<br>کد پستی : 0000000000" +
                    "<br><a href=\"http://school-charity.example\">http://school-charity.example" +
                    "<\\a>" +
                    "<br>Tel: +98-21 00000001" +
                    "<br>Fax: +98-21 00000002" +
                    "<br>" +
                    "شماره حساب جامعه خیرین مدرسه ساز کشور 0000000000  بانک ملت شعبه پل رومی"));

        } else if (mode.equals(INTERDUCTION_SEC)) {

            schoolLogo.setImageResource(R.drawable.nosazi_logo);

            // Same layout as the first branch: heading, description, contact lines, then donation
            // and account details, with several anchors made tappable by the movement method set
            // above.
            txtContent.setText(Html.fromHtml("سازمان نوسازی، توسعه و تجهیز مدارس کشور<br><br>سازمان نوسازي، توسعه و تجهیز مدارس "
                    + "کشور (معاونت عمراني وزارت آموزش و پرورش) "
                    + "به عنوان نهاد متولی ساخت، توسعه و تجهیز مدارس، "
                    + "بر اساس بودجه\u200cهاي عمرانی دولت و همچنین "
                    + "با مشارکت خیرین نیک\u200eاندیش جهت ارتقا سطح تعلیم و تربیت "
                    + "دانش آموزان این مرزوبوم اقدام به احداث فضاهاي آموزشی، "
                    + "فرهنگی و ورزشی وزارت آموزش و پرورش می\u200cنماید."
                    + "<br>ایران، تهران، خیابان نمونه، "
                    + "کوچه نمونه، پلاک 2، سازمان نوسازی، توسعه و تجهیز مدارس کشور"
                    + "<br>کد پستی: 0000000000"
                    + "<br><a href=\"http://www.school-agency.example\">http://www.school-agency.example"
                    + "<\\a>"
                    + "<br>Tel: +98-2100000003, +98-2100000004 +98-2100000005"
                    + "<br>Fax: +98-21 00000006<br><br>"
                    + "برای کمک به مدرسه سازی"
                    + "<br> آدرس پرداخت آنلاین جهت کمک به مدرسه سازی: "
                    + "<br><a href=\"http:\\epay.school-agency.example\">http:\\epay.school-agency.example"
                    + "<\\a>"
                    + "<br>سامانه کدبانک (USSD) ملت :"
                    + "<br> #1214*3*741<br><br>شماره حساب سازمان نوسازي توسعه و تجهيز مدارس كشور: شماره حساب 0000000000000 و شماره شبا IR000000000000000000000000 حساب بانك ملی \"سازمان نوسازي توسعه و تجهيز مدارس كشور\" آماده دريافت كمكهاي خيرين مي باشد."
                    + "<br>سامانه اعلام آمادگي براي مشاركت در مدرسه سازي"
                    + "<br><a href=\"http://volunteer.school-agency.example/ElameAmadegieMosharekat.aspx\">http://volunteer.school-agency.example/ElameAmadegieMosharekat.aspx"
                    + "<\\a>"));

        } else {
            // GONE removes the image from layout, so the text takes its space rather than leaving
            // an empty image-sized gap as INVISIBLE would.
            schoolLogo.setVisibility(View.GONE);
            txtContent.setText(Html.fromHtml("خیرین جوان مدرسه\u200cساز<br>کمیته خیرین جوان با رویکردی جدید تشکیل شده است. ازجمله فعالیت\u200cهای این کمیته می\u200cتوان اشاره کرد که نقش مؤثر جوانان در پیشبرد اهداف متعالی و توسعه فضای آموزشی برای برابر کردن سرانه آموزشی نقاط محروم در سطح کشور است. از مهم\u200cترین اهداف کمیته خیرین جوان: جذب ایده\u200cهای نو و خلاقانه، ایجاد و طراحی معماری جدید در مدارس، شناسایی خیرین جوان، تسهیل سازی فرآیند ساخت و استفاده از سازه\u200cهای نوین در امر مقدس مدرسه\u200cسازی، تدوین به\u200cروز و ابلاغ گزارش\u200c های مرتب و پیوسته به خیرین است."));

        }

        // The same view is kept in rootView, so the fragment still holds a reference to it after
        // this method returns.
        return this.rootView;
    }

    /**
     * mode is only stored here; the text and logo are chosen later, each time onCreateView builds
     * the view.
     */
    public FragmentInterductionSchool(String mode) {
        this.mode = mode;
    }
}
