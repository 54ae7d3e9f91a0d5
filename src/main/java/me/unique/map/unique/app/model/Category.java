package me.unique.map.unique.app.model;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GoogleApiServices;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category tree entry. Groups carry a nodes list of children; leaves carry the key used for
 * searching and for saved file names. The static count is not part of serialized state, as with
 * every static field.
 */
public class Category implements Serializable {

    /**
     * Type marker of a group entry; only groups have nodes set.
     */
    public static final String TYPE_ARRAY  = "node";
    /**
     * Type marker of a leaf entry; readGoogleData matches this value as the literal "leaf".
     */
    private static final String TYPE_STRING = "leaf";

    public String id;

    /**
     * Page index used in saved file names. It is shared by all searches, and the callbacks read
     * its value when they run, not when the request was sent.
     */
    public static int count = 1;

    public String icon = "";

    public String            name;
    /**
     * Null for leaves and for entries built with the public constructor; set only through
     * setNodes.
     */
    public ArrayList<Category> nodes;
    public String            type;
    public String key;

    /**
     * Leaves every field null except icon, which stays "".
     */
    public Category() {
    }

    private Category(String name , String key,String type) {
        this.name = name;
        this.type = type;
        this.key = key;
    }

    /**
     * Returns this so a group can be built and filled in one expression in setCats.
     */
    private Category setNodes(ArrayList<Category> nodes) {
        this.nodes = nodes;
        return this;
    }


    //********************************** Factory Methods *********************************************

    private static Category node(String name , String icon) {
        // Group entry: key is empty and children are attached afterwards with setNodes.
        Category c = new Category(name,"" ,TYPE_ARRAY);
        c.icon = icon;
        return c;
    }

    /**
     * Leaf whose search key differs from its display name, e.g. the entry named "پمپ گاز" is
     * searched with key "cng".
     */
    private static Category leafWithKey(String name,String key , String icon) {
        Category c = new Category(name,key ,TYPE_STRING);
        c.icon = icon;
        return c;
    }

    /**
     * Leaf with a separate key but no icon; icon keeps its default "".
     */
    private static Category leafKeyed(String name , String key) {
        return new Category(name,key ,TYPE_STRING);
    }

    /**
     * Most common form: the display name doubles as the search key.
     */
    private static Category leafNamed(String name , String icon) {
        Category c = new Category(name , name , TYPE_STRING);
        c.icon = icon;
        return c;
    }

    /**
     * Leaf with its name as key and no icon.
     */
    private static Category leaf(String name) {
        return new Category(name,name ,TYPE_STRING);
    }

    /**
     * Builds the fixed two-level tree of eleven groups, in the order added, and hands it to ok.ok
     * before returning. The return value is always null, so callers get the list only through the
     * listener.
     */
    public static ArrayList<Category> setCats(ListenerOkFail<ArrayList<Category>> ok) {
        ArrayList<Category> cats = new ArrayList<>();

        cats.add(node("غذا", "http://icons.example/icons/food_new.png").setNodes(getFoodCategories()));
        cats.add(node("آرایشی", "http://icons.example/icons/beauty_new.png").setNodes(getBeautyCategories()));
        cats.add(node("خرید", "http://icons.example/icons/buy_new.png").setNodes(getShoppingCategories()));
        cats.add(node("پزشکی", "http://icons.example/icons/medical_new.png").setNodes(getMedicalCategories()));
        cats.add(node("خودرو", "http://icons.example/icons/car.png").setNodes(getCarCategories()));
        cats.add(node("آموزشی", "http://icons.example/icons/educational.png").setNodes(getEducationCategories()));
        cats.add(node("گردشی", "http://icons.example/icons/recreation_new.png").setNodes(getRecreationCategories()));
        cats.add(node("خدمات خاص", "http://icons.example/icons/special_services_new.png").setNodes(getSpecialServices()));
        cats.add(node("موارد خاص و ضروری", "http://icons.example/icons/special_new.png").setNodes(getEmergencyCategories()));
        cats.add(node("ورزشی تفریحی", "http://icons.example/icons/sport_new.png").setNodes(getSportsCategories()));
        cats.add(node("خدمات عمومی", "http://icons.example/icons/public_service_new.png").setNodes(getPublicServices()));

        ok.ok(cats);

        return null;
    }

    /**
     * مراکز خاص
     */
    private static ArrayList<Category> getSpecialServices() {
        ArrayList<Category> specialServices = new ArrayList<>();
        specialServices.add(leafNamed("دفتر حقوقی وکالت", "http://icons.example/icons/law_office.png"));
        specialServices.add(leafNamed("تخلیه چاه", "http://icons.example/icons/drain_well.png"));
        specialServices.add(leafNamed("نقاشی ساختمان", "http://icons.example/icons/building_painting.png"));
        specialServices.add(leafNamed("بورس", "http://icons.example/icons/exchange.png"));
        specialServices.add(leafNamed("شرکت ساختمانی", "http://icons.example/icons/building.png"));
        specialServices.add(leafWithKey("مرکز معاینه فنی خودرو","معاینه فنی", "http://icons.example/icons/car_repair.png"));
        specialServices.add(leafNamed("موتور سیکلت", "http://icons.example/icons/motorcycle.png"));
        specialServices.add(leafNamed("دوچرخه", "http://icons.example/icons/bicycle_technical.png"));
        specialServices.add(leafNamed("برج مسکونی", "http://icons.example/icons/construction_tower.png"));
        specialServices.add(leafNamed("مجتمع مسکونی", "http://icons.example/icons/residential_complex.png"));
        specialServices.add(leafNamed("معدن", "http://icons.example/icons/mine.png"));
        specialServices.add(leafNamed("آهنگری", "http://icons.example/icons/blacksmith.png"));
        specialServices.add(leafNamed("ماشین آلات صنعتی", "http://icons.example/icons/industrial_machin.png"));
        specialServices.add(leafNamed("نفت پتروشیمی", "http://icons.example/icons/oil_industry.png"));
        specialServices.add(leafNamed("جوشکاری", "http://icons.example/icons/welding.png"));
        specialServices.add(leafNamed("سازمان دولتی", "http://icons.example/icons/government_buildings.png"));
        specialServices.add(leafWithKey("سفارت خانه","سفارت", "http://icons.example/icons/embassy.png"));
        specialServices.add(leafNamed("صرافی", "http://icons.example/icons/money_exchange.png"));
        specialServices.add(leafNamed("دارالترجمه", "http://icons.example/icons/translate.png"));
        specialServices.add(leafNamed("تصفیه آب", "http://icons.example/icons/water_refinery.png"));
        specialServices.add(leafNamed("آتلیه", "http://icons.example/icons/portrait.png"));
        specialServices.add(leafNamed("استودیو فیلمسازی", "http://icons.example/icons/video.png"));
        specialServices.add(leafNamed("تبلیغات", "http://icons.example/icons/advertising.png"));
        specialServices.add(leafNamed("صافکاری", "http://icons.example/icons/car_polishing.png"));
        specialServices.add(leafNamed("دفتر فنی مهندسی", "http://icons.example/icons/engineering_office.png"));
        specialServices.add(leafNamed("مصالح ساختمانی", "http://icons.example/icons/brickwall.png"));
        specialServices.add(leafNamed("ابزار یراق", "http://icons.example/icons/fittings.png"));

        return specialServices;
    }

    /**
     * خدمات عمومی
     */
    private static ArrayList<Category> getPublicServices() {
        ArrayList<Category> publicServices = new ArrayList<>();
        publicServices.add(leafNamed("سرویس بهداشتی", "http://icons.example/icons/wc.png"));
        publicServices.add(leafNamed("باربری", "http://icons.example/icons/delivery.png"));
        publicServices.add(leafNamed("کارواش", "http://icons.example/icons/carwash.png"));
        publicServices.add(leafNamed("پیشخوان دولت", "http://icons.example/icons/counter.png"));
        publicServices.add(leafNamed("دفتر ازدواج", "http://icons.example/icons/marriage.png"));
        publicServices.add(leafWithKey("پلیس + 10" , "پلیس 10" , "http://icons.example/icons/police_station.png"));
        publicServices.add(leafNamed("دفتر اسناد رسمی", "http://icons.example/icons/building.png"));
        publicServices.add(leafNamed("پست", "http://icons.example/icons/post_office.png"));
        publicServices.add(leafNamed("پمپ بنزین", "http://icons.example/icons/gas.png"));
        publicServices.add(leafNamed("خودپرداز", "http://icons.example/icons/atm.png"));
        publicServices.add(leafNamed("حمام", "http://icons.example/icons/bathroom.png"));
        publicServices.add(leafNamed("پمپ گاز", "http://icons.example/icons/gas_station.png"));
        publicServices.add(leafNamed("کتابخانه", "http://icons.example/icons/library.png"));
        // Also listed under special services with the same name, so both entries share one key and
        // the same saved files.
        publicServices.add(leafNamed("تخلیه چاه", "http://icons.example/icons/drain_well.png"));
        publicServices.add(leafNamed("کافی نت", "http://icons.example/icons/cafinet.png"));
        publicServices.add(leafNamed("گیم نت", "http://icons.example/icons/game_net.png"));
        publicServices.add(leafNamed("املاک", "http://icons.example/icons/amlak.png"));
        publicServices.add(leafNamed("سمساری", "http://icons.example/icons/semsari.png"));
        publicServices.add(leafNamed("خشکشویی", "http://icons.example/icons/laundry.png"));
        publicServices.add(leafNamed("قالیشویی", "http://icons.example/icons/carpet.png"));
        publicServices.add(leafNamed("آرایشگاه مردانه", "http://icons.example/icons/barbers.png"));
        publicServices.add(leafNamed("عطاری", "http://icons.example/icons/grocery.png"));
        publicServices.add(leafNamed("خدمات موبایل", "http://icons.example/icons/mobile_service.png"));
        publicServices.add(leafNamed("خدمات کامپیوتر", "http://icons.example/icons/computer_service.png"));
        publicServices.add(leafNamed("قصابی", "http://icons.example/icons/butcher.png"));
        publicServices.add(leafNamed("خرازی", "http://icons.example/icons/kharazi.png"));
        publicServices.add(leafNamed("تره بار", "http://icons.example/icons/fruit_shop.png"));
        publicServices.add(leafNamed("سوپرمارکت", "http://icons.example/icons/super_market.png"));
        publicServices.add(leafWithKey("آژانس","آژانس تاکسی", "http://icons.example/icons/taxi.png"));
        publicServices.add(leafNamed("بانک", "http://icons.example/icons/bank.png"));
        publicServices.add(leafNamed("بیمه", "http://icons.example/icons/insurance.png"));
        publicServices.add(leafNamed("تعمیر لوازم خانگی", "http://icons.example/icons/house_reforms.png"));
        publicServices.add(leafWithKey("خدمات اینترنت", "اینترنت", "http://icons.example/icons/internet_service.png"));

        return publicServices;
    }

    /**
     * ورزشی تفریحی
     */
    private static ArrayList<Category> getSportsCategories() {
        ArrayList<Category> sportsCategories = new ArrayList<>();
        sportsCategories.add(leafNamed("استخر", "http://icons.example/icons/pool.png"));
        sportsCategories.add(leafNamed("سالن والیبال", "http://icons.example/icons/volleyball.png"));
        sportsCategories.add(leafNamed("سالن فوتبال", "http://icons.example/icons/soccer_salon.png"));
        sportsCategories.add(leafNamed("زمین چمن", "http://icons.example/icons/grass_field.png"));
        sportsCategories.add(leafNamed("سوارکاری", "http://icons.example/icons/horseback.png"));
        // Also listed under public services with the same key and icon.
        sportsCategories.add(leafNamed("گیم نت", "http://icons.example/icons/game_net.png"));

        return sportsCategories;
    }

    /**
     * آموزشی
     */
    private static ArrayList<Category> getEducationCategories() {
        ArrayList<Category> educationCategories = new ArrayList<>();
        educationCategories.add(leafNamed("آموزش زبان", "http://icons.example/icons/edu_languages.png"));
        educationCategories.add(leafNamed("آموزش موسیقی", "http://icons.example/icons/music.png"));
        educationCategories.add(leafNamed("دانشگاه", "http://icons.example/icons/school.png"));
        educationCategories.add(leafNamed("مدرسه", "http://icons.example/icons/blackboard.png"));
        educationCategories.add(leafNamed("آموزش کنکور", "http://icons.example/icons/test.png"));
        educationCategories.add(leafNamed("آموزشگاه رانندگی", "http://icons.example/icons/driving_license.png"));
        educationCategories.add(leafNamed("آموزش کامپیوتر", "http://icons.example/icons/laptop.png"));
        educationCategories.add(leafNamed("آموزشگاه حسابداری", "http://icons.example/icons/accounting.png"));
        educationCategories.add(leafNamed("آموزشگاه قرآن", "http://icons.example/icons/quran.png"));
        educationCategories.add(leafNamed("تدریس خصوصی", "http://icons.example/icons/teacher.png"));
        educationCategories.add(leafNamed("مهدکودک", "http://icons.example/icons/house.png"));
        educationCategories.add(leafNamed("آموزش آشپزی", "http://icons.example/icons/stew.png"));
        educationCategories.add(leafNamed("آموزش نقاشی خطاطی", "http://icons.example/icons/pen.png"));
        educationCategories.add(leafNamed("آموزش خیاطی", "http://icons.example/icons/sewing.png"));

        return educationCategories;
    }

    /**
     * گردشی
     */
    private static ArrayList<Category> getRecreationCategories() {
        ArrayList<Category> recreationCategories = new ArrayList<>();
        recreationCategories.add(leafNamed("کافی شاپ", "http://icons.example/icons/cofe_shop.png"));
        recreationCategories.add(leafNamed("مسجد", "http://icons.example/icons/mosque.png"));
        // Name and key are equal here, so this behaves like leafNamed.
        recreationCategories.add(leafWithKey("بوستان","بوستان" ,"http://icons.example/icons/park.png"));
        recreationCategories.add(leafNamed("موزه", "http://icons.example/icons/museum.png"));
        recreationCategories.add(leafNamed("شهربازی", "http://icons.example/icons/amusement.png"));
        recreationCategories.add(leafNamed("باغ وحش", "http://icons.example/icons/zoo.png"));
        recreationCategories.add(leafNamed("فرهنگسرا", "http://icons.example/icons/cultural_center.png"));
        recreationCategories.add(leafWithKey("پارک","پارک", "http://icons.example/icons/park.png"));
        recreationCategories.add(leafNamed("سینما", "http://icons.example/icons/cinema.png"));
        recreationCategories.add(leafWithKey("پاساژ","پاساژ مرکز تجاری", "http://icons.example/icons/business_center.png"));
        recreationCategories.add(leafNamed("هتل", "http://icons.example/icons/hotel.png"));
        recreationCategories.add(leafNamed("مهمان سرا", "http://icons.example/icons/mehman_sara.png"));
        recreationCategories.add(leafNamed("آژانس مسافرتی", "http://icons.example/icons/azhanse_mosaferati.png"));
        recreationCategories.add(leafNamed("باشگاه ورزشی", "http://icons.example/icons/gym.png"));
        recreationCategories.add(leafNamed("آبمیوه بستنی", "http://icons.example/icons/ice_cream.png"));
        recreationCategories.add(leafNamed("جاذبه گردشگری", "http://icons.example/icons/tourism.png"));

        return recreationCategories;
    }

    /**
     * خودرو
     */
    private static ArrayList<Category> getCarCategories() {
        ArrayList<Category> carCategories = new ArrayList<>();
        carCategories.add(leafWithKey("تعمیرگاه","تعمیرگاه و اتوسرویس", "http://icons.example/icons/car_repair.png"));
        carCategories.add(leafNamed("صافکاری", "http://icons.example/icons/safkari.png"));
        carCategories.add(leafNamed("نمایشگاه خودرو", "http://icons.example/icons/namayeshgah_mashin.png"));
        carCategories.add(leafWithKey("مرکز معاینه فنی","معاینه فنی", "http://icons.example/icons/repair.png"));
        carCategories.add(leafNamed("قطعات خودرو", "http://icons.example/icons/car_parts.png"));

        return carCategories;
    }

    /**
     * خرید
     */
    private static ArrayList<Category> getShoppingCategories() {
        ArrayList<Category> shoppingCategories = new ArrayList<>();
        shoppingCategories.add(leafNamed("خیاطی", "http://icons.example/icons/a01_khayati.png"));
        shoppingCategories.add(leafWithKey("مزون عروس","مزون", "http://icons.example/icons/a02_dress.png"));
        shoppingCategories.add(leafNamed("لوازم خانگی", "http://icons.example/icons/a03_lavazemekhanegi.png"));
        shoppingCategories.add(leafNamed("پاساژ", "http://icons.example/icons/a04_mall.png"));
        shoppingCategories.add(leafWithKey("طلا جواهر","طلا", "http://icons.example/icons/a05_tala.png"));
        shoppingCategories.add(leafNamed("عینک", "http://icons.example/icons/a06_eye_glasses.png"));
        shoppingCategories.add(leafNamed("جهیزیه", "http://icons.example/icons/a07_jahiziye.png"));
        shoppingCategories.add(leafNamed("گل فروشی", "http://icons.example/icons/a08_flower.png"));
        shoppingCategories.add(leafNamed("سوپر مارکت", "http://icons.example/icons/a09_market.png"));
        shoppingCategories.add(leafWithKey("عطر و ادکلن","عطر ادکلن", "http://icons.example/icons/a10_perfume.png"));
        shoppingCategories.add(leafNamed("ساعت", "http://icons.example/icons/a11_wristwatch.png"));
        shoppingCategories.add(leafNamed("محصولات فرهنگی", "http://icons.example/icons/a12_papyrus.png"));
        shoppingCategories.add(leafNamed("پارچه", "http://icons.example/icons/a13.png"));
        shoppingCategories.add(leafNamed("صنایع دستی", "http://icons.example/icons/a14.png"));
        shoppingCategories.add(leafWithKey("کیف و کفش","کیف کفش", "http://icons.example/icons/a15_kifokafsh.png"));
        shoppingCategories.add(leafNamed("عکاسی", "http://icons.example/icons/a16_akasi.png"));
        shoppingCategories.add(leafNamed("بدلیجات", "http://icons.example/icons/a17_badalijat.png"));
        shoppingCategories.add(leafWithKey("انتشارات و کتابفروشی","کتابفروشی", "http://icons.example/icons/a18_book_shelf.png"));
        shoppingCategories.add(leafWithKey("ابزار و یراق","ابزار یراق", "http://icons.example/icons/a19_tools.png"));
        shoppingCategories.add(leafWithKey("آجیل و خشکبار","خشکبار", "http://icons.example/icons/a20_ajil.png"));
        shoppingCategories.add(leafNamed("صوتی تصویری", "http://icons.example/icons/a21_sowtitasviri.png"));
        shoppingCategories.add(leafNamed("لوازم آشپزخانه", "http://icons.example/icons/a22_knives.png"));
        shoppingCategories.add(leafNamed("مبلمان", "http://icons.example/icons/a23_armchair.png"));
        shoppingCategories.add(leafNamed("نمایشگاه خودرو", "http://icons.example/icons/a24_car.png"));
        shoppingCategories.add(leafNamed("لوازم التحریر", "http://icons.example/icons/a25_document.png"));
        shoppingCategories.add(leafNamed("قصابی", "http://icons.example/icons/a26_chop.png"));
        shoppingCategories.add(leafNamed("نجاری", "http://icons.example/icons/a27_carpentry.png"));
        shoppingCategories.add(leafNamed("پوشاک", "http://icons.example/icons/a28_clothes.png"));
        shoppingCategories.add(leafNamed("عمده فروشی", "http://icons.example/icons/a29_wholesale.png"));
        shoppingCategories.add(leafNamed("خرازی", "http://icons.example/icons/a30_buttons.png"));
        shoppingCategories.add(leafNamed("لوازم ورزشی", "http://icons.example/icons/sport_new.png"));
        shoppingCategories.add(leafNamed("نانوایی", "http://icons.example/icons/bakery_shop.png"));
        // Created without an icon, so its icon stays "".
        shoppingCategories.add(leaf("میوه فروشی"));

        return shoppingCategories;
    }

    /**
     * پزشکی
     */
    private static ArrayList<Category> getMedicalCategories() {
        ArrayList<Category> medicalCategories = new ArrayList<>();
        medicalCategories.add(leafNamed("دندان پزشکی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("داروخانه", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("دامپزشکی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("متخصص داخلی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafWithKey("متخصص ارتوپدی","ارتوپدی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafWithKey("متخصص مغزواعصاب","متخصص مغز اعصاب", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("متخصص بیولوژی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("پاتولوژی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("فیزیوتراپی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafWithKey("روانپزشک و روان شناس","روانپزشک روان شناس", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafWithKey("متخصص گوش حلق بینی","گوش حلق بینی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("مشاوره کودک", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("متخصص اطفال", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("متخصص چشم", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafWithKey("آزمایشگاه","آزمایشگاه عکس برداری", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("درمانگاه", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("بیمارستان", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("ترک اعتیاد", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("متخصص قلب و عروق", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("مددکاری اجتماعی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafWithKey("متخصص اورولوژی","اورولوژی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("بینایی سنحی", "http://icons.example/icons/medical_new.png"));
        medicalCategories.add(leafNamed("طب سنتی", "http://icons.example/icons/medical_new.png"));

        return medicalCategories;
    }

    /**
     * آرایشی
     */
    private static ArrayList<Category> getBeautyCategories() {
        ArrayList<Category> beautyCategories = new ArrayList<>();
        beautyCategories.add(leafWithKey("آرایشگاه بانوان","سالن زیبایی", "http://icons.example/icons/beauty_new.png"));
        beautyCategories.add(leafWithKey("آرایشگاه مردانه","آرایشگاه مردانه", "http://icons.example/icons/beauty_new.png"));
        beautyCategories.add(leafNamed("محصولات آرایشی بهداشتی", "http://icons.example/icons/beauty_new.png"));

        return beautyCategories;
    }

    /**
     * غذا
     */
    private static ArrayList<Category> getFoodCategories() {
        ArrayList<Category> foodCategories = new ArrayList<>();
        foodCategories.add(leafNamed("فست فود", "http://icons.example/icons/fastfood.png"));
        foodCategories.add(leafNamed("کافی شاپ", "http://icons.example/icons/coffee_shop.png"));
        foodCategories.add(leafNamed("رستوران سنتی", "http://icons.example/icons/restaurant.png"));
        // Searched with key "کباب" and has no icon.
        foodCategories.add(leafKeyed("کبابی" , "کباب"));
        foodCategories.add(leaf("جگرکی"));
        foodCategories.add(leafNamed("آبمیوه", "http://icons.example/icons/fruit_juice.png"));
        foodCategories.add(leafNamed("تهیه غذا", "http://icons.example/icons/restaurant.png"));
        foodCategories.add(leafNamed("بستنی", "http://icons.example/icons/ice_cream.png"));
        foodCategories.add(leafNamed("صبحانه", "http://icons.example/icons/breakfast.png"));
        foodCategories.add(leafNamed("سفره خانه سنتی", "http://icons.example/icons/restaurant.png"));
        foodCategories.add(leafWithKey("آجیل و خشکبار","خشکبار", "http://icons.example/icons/a20_ajil.png"));
        foodCategories.add(leafNamed("نانوایی", "http://icons.example/icons/bakery_shop.png"));

        return foodCategories;
    }

    /**
     * موارد خاص و ضروری
     */
    private static ArrayList<Category> getEmergencyCategories() {
        ArrayList<Category> emergencyCategories = new ArrayList<>();
        emergencyCategories.add(leafNamed("درمانگاه", "http://icons.example/icons/pharmacy1.png"));
        emergencyCategories.add(leafNamed("کلینیک", "http://icons.example/icons/clinic.png"));
        emergencyCategories.add(leafNamed("بیمارستان", "http://icons.example/icons/hospital.png"));
        emergencyCategories.add(leafNamed("اورژانس", "http://icons.example/icons/urgency.png"));
        emergencyCategories.add(leafNamed("داروخانه", "http://icons.example/icons/pharmecy2.png"));
        emergencyCategories.add(leafNamed("پارکینگ", "http://icons.example/icons/parking.png"));
        emergencyCategories.add(leafWithKey("آژانس","آژانس تاکسی", "http://icons.example/icons/taxi.png"));
        emergencyCategories.add(leafNamed("کلانتری", "http://icons.example/icons/police.png"));
        emergencyCategories.add(leafNamed("کافی نت", "http://icons.example/icons/cafinet.png.png"));
        emergencyCategories.add(leafNamed("سرویس بهداشتی", "http://icons.example/icons/wc.png.png"));
        emergencyCategories.add(leafWithKey("پلیس +10","پلیس 10", "http://icons.example/icons/police.png"));
        emergencyCategories.add(leafNamed("امداد خودرو", "http://icons.example/icons/emdad_khodro.png"));
        emergencyCategories.add(leafWithKey("پمپ بنزین","پمپ بنزین",  "http://icons.example/icons/gas.png"));
        // The key here is "cng", so that string, not the name, is the search term and the file
        // name part.
        emergencyCategories.add(leafWithKey("پمپ گاز","cng",  "http://icons.example/icons/gas_station.png"));

        return emergencyCategories;
    }

    public static void readGoogleData(Context context ,ArrayList<Category> kk) {

        // Each call walks its list three times, and the recursive call for a group does the same.
        // With the two-level tree from setCats, every leaf is therefore reached 3 × 3 = 9 times
        // per top-level call. The existence check below is what stops later visits from requesting
        // again once page 1 is on disk.
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < kk.size(); i++) {
                // Fires when the loop reaches the last index of the current list, so it fires once
                // per pass for every nested group, not only for the last leaf overall.
                if (i == kk.size() - 1)
                    G.log_toast("اخری");
                // Compares against the literal "leaf", which equals TYPE_STRING, so the two must
                // stay in step. Any other type, including TYPE_ARRAY, is treated as a group and
                // its nodes list is walked.
                if (kk.get(i).type.equals("leaf")) {
                    // count is one static field shared by this loop and every paging callback.
                    // Resetting it here makes the first page of each leaf index 1, and
                    // fetchNextPage raises it by one for each further page.
                    count = 1;
                    final String key = kk.get(i).key;
                    // The file name is DIR_PLACES + "/" + the fixed city literal + "-" + key + "-"
                    // + count + ".txt". With count just reset to 1, this checks only the first
                    // page file of this leaf.
                    boolean isExist = new File(FileExplorer.getDIR_PLACES(context) + "/" + "تهران" + "-" + key + "-" + count + ".txt").exists();
                    // A leaf whose first page file exists is skipped entirely, so none of its
                    // later pages are fetched on this visit. Leaves in different groups with the
                    // same key, such as "گیم نت" under public services and sports, map to the same
                    // files, so once one of them is saved the others are skipped.
                    if (isExist) {
                        continue;
                    }
                    // The key, not the display name, is the search term and also part of the file
                    // name.
                    GoogleApiServices.searchNearByAreaForSave(context, key, new ListenerModule() {
                        @Override
                        public void onOK(JSONObject resultNew) {
                            G.log("result in hast : " + resultNew.toString().substring(0, 100));

                            // Written with the city literal, key and the current value of count,
                            // the same parts the existence check builds its file name from.
                            G.logFile(context, resultNew.toString(), "تهران", key, count);

                            // isNull is true both when the field is absent and when it holds JSON
                            // null; either way paging for this key ends here.
                            if (resultNew.isNull("next_page_token")) return;
                            try {
                                // A JSONException here is only printed, and paging for this key
                                // then stops.
                                fetchNextPage(context , resultNew.getString("next_page_token") ,key) ;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Failures are only logged and no file is written, so the leaf is
                        // requested again on the next pass or the next run.
                        @Override
                        public void onFail(int responseCode) {
                            G.log("یه چیزی درست نیست");
                        }

                        @Override
                        public void onDisconnect() {
                            G.log("یه چیزی درست نیست");
                        }
                    });
                } else {
                    // Group entry: recurse into its children with the same context; each recursive
                    // call runs its own three passes.
                    readGoogleData(context ,kk.get(i).nodes);
                }
            }
        }
    }

    /**
     * Requests the next page for key and saves it under the following page index. It calls itself
     * from onOK until a response has no next_page_token, a page file already exists, or a request
     * fails or disconnects.
     */
    private static void fetchNextPage(final Context context , String pageToken , final String key) {
        // Incremented before the check so the second page of a key is numbered 2, the third 3, and
        // so on.
        count++ ;
        // An existing page file ends the whole chain for this key: no request is made for this
        // page or any page after it.
        if(new File(FileExplorer.getDIR_PLACES(context) + "/" + "تهران" + "-" + key + "-" + count + ".txt").exists()){
            return;
        }
        GoogleApiServices.searchNearByAreaForSavePageToken(context, pageToken,
                new ListenerModule() {
                    // No logging or retry; a disconnect just ends paging for this key, and pages
                    // already saved stay on disk.
                    @Override
                    public void onDisconnect() {

                    }

                    // A failed page request likewise ends the chain silently, with no file written
                    // for this index.
                    @Override
                    public void onFail(int responseCode) {

                    }

                    @Override
                    public void onOK(final JSONObject resultEzafe) {

                        G.log("result ezafe in hast : " + resultEzafe.toString().substring(0, 100));

                        // Saved under count as it stands when this response arrives.
                        G.logFile(context, resultEzafe.toString(), "تهران", key, count);

                        if (resultEzafe.isNull("next_page_token")) return;
                        try {
                            fetchNextPage(context,resultEzafe.getString("next_page_token"), key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

}
