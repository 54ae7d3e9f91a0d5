/*
 * Shows a fixed list of frequently asked questions about the app, with their answers, all
 * hard-coded in Persian. onCreate lays out the screen through BaseActivity, finds the list view,
 * and hands both arrays to AdapterQuestion, which backs the list rows.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import android.widget.ListView;

import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.AdapterQuestion;

public class ActivityQuestion extends BaseActivity
{
    /**
     * Ten question strings. Entry i goes with answers[i], so adding or removing a question needs
     * the matching answer at the same position to keep both arrays the same length and in step.
     */
    String[] questions = {"مزایای استفاده از وی (WAY) چه می‌باشد؟", "آیا برای استفاده از برنامه باید هزینه‌ای پرداخت شود؟", "آیا موقعیت مکانی ما بدون اجازه توسط کسی قابل‌شناسایی می‌باشد؟", "چه موقع موقعیت ما برای اعضای گروه ها ارسال میشود؟", "آیا به محض وارد شدن من به گروهی موقعیت من به آن گروه ارسال می شود؟", "آیا حین ارسال موقعیت به گروه های مختلف میتوانم از برنامه خارج شوم؟", "چه تعداد مسیری را می‌توانیم ذخیره کنیم؟", "چه تعداد گروه می‌توانیم داشته باشیم؟", "آیا علاوه بر چت عمومی در گروه‌ها، امکان ارسال پیام در خصوصی افراد وجود دارد؟", "آیا برای ذخیره یک مسیر باید حتماً به‌صورت آنلاین آن مسیر را طی کنیم؟"};

    /**
     * Ten answer strings in the same order as questions. Some are joined from several parts with
     * "\n" so one answer can run over several lines or paragraphs.
     */
    String[] answers = {
            "- این برنامه با استفاده از امکان مکان‌یابی گروهی علاوه بر کاهش هزینه تماس برای قرار ملاقات‌ها، باعث می‌شود که با اطمینان خاطر کامل مسیر حرکت خانواده و یا دوستان را در هر قرار ملاقاتی به‌صورت آنلاین مشاهده کنید و هم‌زمان با آن‌ها در خود برنامه چت کنید.\n" +
                    "\n" +
                    "- همچنین با استفاده از امکان ذخیره مسیر می‌توانید هر مسیر دلخواهی را چه به‌صورت آنلاین و چه به‌صورت شبیه‌سازی شده ذخیره کنید و برای همیشه به این فایل دسترسی داشته باشید بدون اینکه نیاز به جستجوی مجدد مسیر حرکت باشد.\n" +
                    "- و در انتها با استفاده از گزینه راهنمای مترو یک مسیریاب مترو همراه خود داشته باشید.",
            "- تمامی امکانات این برنامه به‌صورت کاملاً رایگان می‌باشد.",
            "نه تحت هیچ شرایطی. سیاست اصلی برنامه بر حفظ حریم خصوصی تمامی کاربران می‌باشد. و تا زمانی خود شما تائید نکنید موقعیت شما برای هیچ شخصی نمایش داده نمی‌شود. البته بعد از نمایش موقعیت شما مجدداً این امکان را دارید که نمایش موقعیت مکانی خود را غیر فعال کنید.",
            "ارسال موقعیت شما درهر گروه بصورت مجزا صورت میگیرد ، همچنین جهت اینکه موقعیت شما به گروهی ارسال شود لازم است گزینه ارسال موقعیت را در جزییات گروه دلخواه انتخاب نمایید",
            "خیر\n" +
                    "وارد شدن به گروه کافی و لازم نیست باید گزینه ارسال موقعیت به گروه و یا ایکن ماهواره را در هر گروه روشن نمایید",
            "بله ارسال موقعیت بصورت خودکار ادامه خواهد داشت",
            " برای ذخیره مسیر هیچ محدودیتی از نظر تعداد وجود ندارد.",
            "هیچ محدودیتی برای تعداد گروه وجود ندارد. هم ساخت گروه و هم عضویت در گروه.",
            "بله. شما علاوه بر چت در گروه می‌توانید به همه افراد گروه به‌صورت خصوصی نیز پیام بدهید.",
            "نه اصلاً. علاوه بر اینکه به‌صورت آنلاین می‌توانید یک مسیر را طی کرده و ذخیره کنید. وی (WAY) یک گزینه شبیه‌سازی مسیر دارد که با استفاده از آن می‌توانید یک مسیر را به‌صورت شبیه‌سازی شده طی کنید و سپس ذخیره کنید."
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls BaseActivity's four-argument overload with this activity, the layout and two view
        // ids, not the plain Activity setContentView. It must run before findViewById below,
        // because the list view only exists once the layout is inflated. Otherwise questionList
        // would be null and setAdapter would throw.
        super.setContentView(this, R.layout.activity_questions, R.id.lyt_back, R.id.lyt_menu__list);

        ListView questionList = (ListView) findViewById(R.id.lst_question);
        // The adapter receives the question and answer arrays side by side, along with this
        // activity.
        AdapterQuestion adapter = new AdapterQuestion(questions, answers, this);
        questionList.setAdapter(adapter);
    }
}
