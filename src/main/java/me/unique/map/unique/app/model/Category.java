/*
 * Builds a fixed two-level tree of place categories and drives a batch download of search results
 * for every leaf in it. setCats creates eleven top-level node entries, each holding a list of leaf
 * entries made by the private factory helpers, and hands the tree to a listener. readGoogleData
 * walks such a tree recursively. For each leaf whose first result file is absent, it asks
 * GoogleApiServices for results under the leaf's key and writes each successful response through
 * G.logFile. When a response carries a next_page_token, fetchNextPage follows it one page at a
 * time, carrying the page index as a parameter.
 */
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
 * A category is either a node, whose nodes list holds its children and whose key is empty, or a
 * leaf, whose key is the string sent to GoogleApiServices and put into result file names. Only the
 * type string tells them apart: readGoogleData compares it with "leaf" and sends everything else
 * into recursion. Since nodes is an ArrayList of Category, a whole tree is serialized together
 * with its root.
 */
public class Category implements Serializable {

    /**
     * Type value of entries with children. readGoogleData recurses into the nodes list of any
     * entry whose type is not "leaf", so an entry with this type needs a non-null nodes list.
     */
    public static final String TYPE_ARRAY  = "node";
    /**
     * Type value of entries that get searched. readGoogleData compares against the literal "leaf"
     * rather than this constant, so the two strings must stay equal.
     */
    private static final String TYPE_STRING = "leaf";

    /**
     * No factory here assigns it, so it stays null for every category that setCats builds.
     */
    public String id;

    /**
     * Page index of the first-page file that readGoogleData checks. Later pages carry their own
     * index through fetchNextPage.
     */
    public static int count = 1;

    /**
     * Defaults to empty. node, leafWithKey and leafNamed overwrite it, while leafKeyed and leaf
     * keep the empty value, as the entries for "کبابی", "جگرکی" and "میوه فروشی" do.
     */
    public String icon = "";

    /**
     * Label of the entry. For leafNamed and leaf it is also copied into key, so it then decides
     * what is searched as well.
     */
    public String            name;
    /**
     * Children of a node. It is set only through setNodes, so it stays null for leaves and for
     * entries made with the public constructor.
     */
    public ArrayList<Category> nodes;
    /**
     * Either TYPE_ARRAY or TYPE_STRING for factory-built entries. It is null after the public
     * constructor until assigned, and readGoogleData calls equals on it, so it must be set before
     * a tree reaches that method.
     */
    public String            type;
    /**
     * For leaves, the string passed to searchNearByAreaForSave and placed between the city literal
     * and the page index in file names. Nodes get an empty key. Several leaves in different groups
     * share a key, for example "تخلیه چاه" in both special and public services, so they map to the
     * same files.
     */
    public String key;

    /**
     * Leaves every field at its default: name, nodes, type, key and id stay null, and icon stays
     * empty.
     */
    public Category() {
    }

    /**
     * Sets the three fields every factory needs. icon keeps its empty default until a factory
     * assigns it, and nodes stays null until setNodes is called.
     */
    private Category(String name , String key,String type) {
        this.name = name;
        this.type = type;
        this.key = key;
    }

    /**
     * Returns this, so setCats can create a node and attach its children in one expression. The
     * given list reference is stored directly, so later changes to that list show up in the node.
     */
    private Category setNodes(ArrayList<Category> nodes) {
        this.nodes = nodes;
        return this;
    }


    //********************************** Factory Methods *********************************************

    private static Category node(String name , String icon) {
        // A node gets an empty key because readGoogleData never searches nodes, only recurses into
        // them. Its children are attached afterwards with setNodes.
        Category c = new Category(name,"" ,TYPE_ARRAY);
        c.icon = icon;
        return c;
    }

    private static Category leafWithKey(String name,String key , String icon) {
        // Used where the search key may differ from the label. For example, the label "آژانس" is
        // searched as "آژانس تاکسی", and file names use the key.
        Category c = new Category(name,key ,TYPE_STRING);
        c.icon = icon;
        return c;
    }

    private static Category leafKeyed(String name , String key) {
        // Same as leafWithKey but without an icon, so icon keeps its empty default.
        return new Category(name,key ,TYPE_STRING);
    }

    private static Category leafNamed(String name , String icon) {
        // The label doubles as the key, so renaming such an entry also changes what is searched
        // and which files the entry maps to.
        Category c = new Category(name , name , TYPE_STRING);
        c.icon = icon;
        return c;
    }

    private static Category leaf(String name) {
        // The label doubles as the key, and no icon is set, so icon stays empty.
        return new Category(name,name ,TYPE_STRING);
    }

    /**
     * Builds the whole tree fresh on every call, so each call yields new Category objects. The
     * list is delivered through ok.ok before the method returns, and the return value is always
     * null, so callers get the tree only from the listener. The order of the add calls is the
     * order of the top-level list.
     */
    public static ArrayList<Category> setCats(ListenerOkFail<ArrayList<Category>> ok) {
        ArrayList<Category> cats = new ArrayList<>();

        // Each icon address passes through app.api.ServerSetting.url before it is stored. Each
        // node's children come from the matching private getter, which is called once per setCats
        // call.
        cats.add(node("غذا", app.api.ServerSetting.url("http://icons.example/icons/food_new.png")).setNodes(getFoodCategories()));
        cats.add(node("آرایشی", app.api.ServerSetting.url("http://icons.example/icons/beauty_new.png")).setNodes(getBeautyCategories()));
        cats.add(node("خرید", app.api.ServerSetting.url("http://icons.example/icons/buy_new.png")).setNodes(getShoppingCategories()));
        cats.add(node("پزشکی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")).setNodes(getMedicalCategories()));
        cats.add(node("خودرو", app.api.ServerSetting.url("http://icons.example/icons/car.png")).setNodes(getCarCategories()));
        cats.add(node("آموزشی", app.api.ServerSetting.url("http://icons.example/icons/educational.png")).setNodes(getEducationCategories()));
        cats.add(node("گردشی", app.api.ServerSetting.url("http://icons.example/icons/recreation_new.png")).setNodes(getRecreationCategories()));
        cats.add(node("خدمات خاص", app.api.ServerSetting.url("http://icons.example/icons/special_services_new.png")).setNodes(getSpecialServices()));
        cats.add(node("موارد خاص و ضروری", app.api.ServerSetting.url("http://icons.example/icons/special_new.png")).setNodes(getEmergencyCategories()));
        cats.add(node("ورزشی تفریحی", app.api.ServerSetting.url("http://icons.example/icons/sport_new.png")).setNodes(getSportsCategories()));
        cats.add(node("خدمات عمومی", app.api.ServerSetting.url("http://icons.example/icons/public_service_new.png")).setNodes(getPublicServices()));

        // Every top-level entry here has type "node" and a non-null nodes list. The tree can
        // therefore go straight into readGoogleData without hitting the null checks it relies on.
        ok.ok(cats);

        return null;
    }

    /**
     * مراکز خاص
     */
    private static ArrayList<Category> getSpecialServices() {
        // Twenty-seven leaves. Most reuse their label as the key; the embassy and
        // vehicle-inspection entries search a shorter key instead.
        ArrayList<Category> specialServices = new ArrayList<>();
        specialServices.add(leafNamed("دفتر حقوقی وکالت", app.api.ServerSetting.url("http://icons.example/icons/law_office.png")));
        specialServices.add(leafNamed("تخلیه چاه", app.api.ServerSetting.url("http://icons.example/icons/drain_well.png")));
        specialServices.add(leafNamed("نقاشی ساختمان", app.api.ServerSetting.url("http://icons.example/icons/building_painting.png")));
        specialServices.add(leafNamed("بورس", app.api.ServerSetting.url("http://icons.example/icons/exchange.png")));
        specialServices.add(leafNamed("شرکت ساختمانی", app.api.ServerSetting.url("http://icons.example/icons/building.png")));
        // The key "معاینه فنی" is also the key of the inspection leaf in getCarCategories, though
        // the labels differ. Both leaves therefore check and write the same files, and whichever
        // is reached first decides whether the other is skipped.
        specialServices.add(leafWithKey("مرکز معاینه فنی خودرو","معاینه فنی", app.api.ServerSetting.url("http://icons.example/icons/car_repair.png")));
        specialServices.add(leafNamed("موتور سیکلت", app.api.ServerSetting.url("http://icons.example/icons/motorcycle.png")));
        specialServices.add(leafNamed("دوچرخه", app.api.ServerSetting.url("http://icons.example/icons/bicycle_technical.png")));
        specialServices.add(leafNamed("برج مسکونی", app.api.ServerSetting.url("http://icons.example/icons/construction_tower.png")));
        specialServices.add(leafNamed("مجتمع مسکونی", app.api.ServerSetting.url("http://icons.example/icons/residential_complex.png")));
        specialServices.add(leafNamed("معدن", app.api.ServerSetting.url("http://icons.example/icons/mine.png")));
        specialServices.add(leafNamed("آهنگری", app.api.ServerSetting.url("http://icons.example/icons/blacksmith.png")));
        specialServices.add(leafNamed("ماشین آلات صنعتی", app.api.ServerSetting.url("http://icons.example/icons/industrial_machin.png")));
        specialServices.add(leafNamed("نفت پتروشیمی", app.api.ServerSetting.url("http://icons.example/icons/oil_industry.png")));
        specialServices.add(leafNamed("جوشکاری", app.api.ServerSetting.url("http://icons.example/icons/welding.png")));
        specialServices.add(leafNamed("سازمان دولتی", app.api.ServerSetting.url("http://icons.example/icons/government_buildings.png")));
        // The label is longer than the key, so result files carry "سفارت" rather than the label.
        specialServices.add(leafWithKey("سفارت خانه","سفارت", app.api.ServerSetting.url("http://icons.example/icons/embassy.png")));
        specialServices.add(leafNamed("صرافی", app.api.ServerSetting.url("http://icons.example/icons/money_exchange.png")));
        specialServices.add(leafNamed("دارالترجمه", app.api.ServerSetting.url("http://icons.example/icons/translate.png")));
        specialServices.add(leafNamed("تصفیه آب", app.api.ServerSetting.url("http://icons.example/icons/water_refinery.png")));
        specialServices.add(leafNamed("آتلیه", app.api.ServerSetting.url("http://icons.example/icons/portrait.png")));
        specialServices.add(leafNamed("استودیو فیلمسازی", app.api.ServerSetting.url("http://icons.example/icons/video.png")));
        specialServices.add(leafNamed("تبلیغات", app.api.ServerSetting.url("http://icons.example/icons/advertising.png")));
        specialServices.add(leafNamed("صافکاری", app.api.ServerSetting.url("http://icons.example/icons/car_polishing.png")));
        specialServices.add(leafNamed("دفتر فنی مهندسی", app.api.ServerSetting.url("http://icons.example/icons/engineering_office.png")));
        specialServices.add(leafNamed("مصالح ساختمانی", app.api.ServerSetting.url("http://icons.example/icons/brickwall.png")));
        specialServices.add(leafNamed("ابزار یراق", app.api.ServerSetting.url("http://icons.example/icons/fittings.png")));

        return specialServices;
    }

    /**
     * خدمات عمومی
     */
    private static ArrayList<Category> getPublicServices() {
        // Thirty-three leaves. Several of them repeat labels or keys from other groups, such as
        // "تخلیه چاه", "گیم نت", "سرویس بهداشتی" and "خرازی", so each shared key maps to one set
        // of files.
        ArrayList<Category> publicServices = new ArrayList<>();
        publicServices.add(leafNamed("سرویس بهداشتی", app.api.ServerSetting.url("http://icons.example/icons/wc.png")));
        publicServices.add(leafNamed("باربری", app.api.ServerSetting.url("http://icons.example/icons/delivery.png")));
        publicServices.add(leafNamed("کارواش", app.api.ServerSetting.url("http://icons.example/icons/carwash.png")));
        publicServices.add(leafNamed("پیشخوان دولت", app.api.ServerSetting.url("http://icons.example/icons/counter.png")));
        publicServices.add(leafNamed("دفتر ازدواج", app.api.ServerSetting.url("http://icons.example/icons/marriage.png")));
        // Label and key differ only in the plus sign, so files use the key without it. The
        // emergency group has a leaf with the same key, so the two share files.
        publicServices.add(leafWithKey("پلیس + 10" , "پلیس 10" , app.api.ServerSetting.url("http://icons.example/icons/police_station.png")));
        publicServices.add(leafNamed("دفتر اسناد رسمی", app.api.ServerSetting.url("http://icons.example/icons/building.png")));
        publicServices.add(leafNamed("پست", app.api.ServerSetting.url("http://icons.example/icons/post_office.png")));
        publicServices.add(leafNamed("پمپ بنزین", app.api.ServerSetting.url("http://icons.example/icons/gas.png")));
        publicServices.add(leafNamed("خودپرداز", app.api.ServerSetting.url("http://icons.example/icons/atm.png")));
        publicServices.add(leafNamed("حمام", app.api.ServerSetting.url("http://icons.example/icons/bathroom.png")));
        publicServices.add(leafNamed("پمپ گاز", app.api.ServerSetting.url("http://icons.example/icons/gas_station.png")));
        publicServices.add(leafNamed("کتابخانه", app.api.ServerSetting.url("http://icons.example/icons/library.png")));
        publicServices.add(leafNamed("تخلیه چاه", app.api.ServerSetting.url("http://icons.example/icons/drain_well.png")));
        publicServices.add(leafNamed("کافی نت", app.api.ServerSetting.url("http://icons.example/icons/cafinet.png")));
        publicServices.add(leafNamed("گیم نت", app.api.ServerSetting.url("http://icons.example/icons/game_net.png")));
        publicServices.add(leafNamed("املاک", app.api.ServerSetting.url("http://icons.example/icons/amlak.png")));
        publicServices.add(leafNamed("سمساری", app.api.ServerSetting.url("http://icons.example/icons/semsari.png")));
        publicServices.add(leafNamed("خشکشویی", app.api.ServerSetting.url("http://icons.example/icons/laundry.png")));
        publicServices.add(leafNamed("قالیشویی", app.api.ServerSetting.url("http://icons.example/icons/carpet.png")));
        publicServices.add(leafNamed("آرایشگاه مردانه", app.api.ServerSetting.url("http://icons.example/icons/barbers.png")));
        publicServices.add(leafNamed("عطاری", app.api.ServerSetting.url("http://icons.example/icons/grocery.png")));
        publicServices.add(leafNamed("خدمات موبایل", app.api.ServerSetting.url("http://icons.example/icons/mobile_service.png")));
        publicServices.add(leafNamed("خدمات کامپیوتر", app.api.ServerSetting.url("http://icons.example/icons/computer_service.png")));
        publicServices.add(leafNamed("قصابی", app.api.ServerSetting.url("http://icons.example/icons/butcher.png")));
        publicServices.add(leafNamed("خرازی", app.api.ServerSetting.url("http://icons.example/icons/kharazi.png")));
        publicServices.add(leafNamed("تره بار", app.api.ServerSetting.url("http://icons.example/icons/fruit_shop.png")));
        publicServices.add(leafNamed("سوپرمارکت", app.api.ServerSetting.url("http://icons.example/icons/super_market.png")));
        // The key "آژانس تاکسی" is also used by the emergency group's entry with the same label.
        publicServices.add(leafWithKey("آژانس","آژانس تاکسی", app.api.ServerSetting.url("http://icons.example/icons/taxi.png")));
        publicServices.add(leafNamed("بانک", app.api.ServerSetting.url("http://icons.example/icons/bank.png")));
        publicServices.add(leafNamed("بیمه", app.api.ServerSetting.url("http://icons.example/icons/insurance.png")));
        publicServices.add(leafNamed("تعمیر لوازم خانگی", app.api.ServerSetting.url("http://icons.example/icons/house_reforms.png")));
        // The key is shorter than the label, so searches and file names use "اینترنت".
        publicServices.add(leafWithKey("خدمات اینترنت", "اینترنت", app.api.ServerSetting.url("http://icons.example/icons/internet_service.png")));

        return publicServices;
    }

    /**
     * ورزشی تفریحی
     */
    private static ArrayList<Category> getSportsCategories() {
        // Six leaves, all keyed by their labels. "گیم نت" repeats a public-services label and key.
        ArrayList<Category> sportsCategories = new ArrayList<>();
        sportsCategories.add(leafNamed("استخر", app.api.ServerSetting.url("http://icons.example/icons/pool.png")));
        sportsCategories.add(leafNamed("سالن والیبال", app.api.ServerSetting.url("http://icons.example/icons/volleyball.png")));
        sportsCategories.add(leafNamed("سالن فوتبال", app.api.ServerSetting.url("http://icons.example/icons/soccer_salon.png")));
        sportsCategories.add(leafNamed("زمین چمن", app.api.ServerSetting.url("http://icons.example/icons/grass_field.png")));
        sportsCategories.add(leafNamed("سوارکاری", app.api.ServerSetting.url("http://icons.example/icons/horseback.png")));
        sportsCategories.add(leafNamed("گیم نت", app.api.ServerSetting.url("http://icons.example/icons/game_net.png")));

        return sportsCategories;
    }

    /**
     * آموزشی
     */
    private static ArrayList<Category> getEducationCategories() {
        // Fourteen leaves, all keyed by their labels.
        ArrayList<Category> educationCategories = new ArrayList<>();
        educationCategories.add(leafNamed("آموزش زبان", app.api.ServerSetting.url("http://icons.example/icons/edu_languages.png")));
        educationCategories.add(leafNamed("آموزش موسیقی", app.api.ServerSetting.url("http://icons.example/icons/music.png")));
        educationCategories.add(leafNamed("دانشگاه", app.api.ServerSetting.url("http://icons.example/icons/school.png")));
        educationCategories.add(leafNamed("مدرسه", app.api.ServerSetting.url("http://icons.example/icons/blackboard.png")));
        educationCategories.add(leafNamed("آموزش کنکور", app.api.ServerSetting.url("http://icons.example/icons/test.png")));
        educationCategories.add(leafNamed("آموزشگاه رانندگی", app.api.ServerSetting.url("http://icons.example/icons/driving_license.png")));
        educationCategories.add(leafNamed("آموزش کامپیوتر", app.api.ServerSetting.url("http://icons.example/icons/laptop.png")));
        educationCategories.add(leafNamed("آموزشگاه حسابداری", app.api.ServerSetting.url("http://icons.example/icons/accounting.png")));
        educationCategories.add(leafNamed("آموزشگاه قرآن", app.api.ServerSetting.url("http://icons.example/icons/quran.png")));
        educationCategories.add(leafNamed("تدریس خصوصی", app.api.ServerSetting.url("http://icons.example/icons/teacher.png")));
        educationCategories.add(leafNamed("مهدکودک", app.api.ServerSetting.url("http://icons.example/icons/house.png")));
        educationCategories.add(leafNamed("آموزش آشپزی", app.api.ServerSetting.url("http://icons.example/icons/stew.png")));
        educationCategories.add(leafNamed("آموزش نقاشی خطاطی", app.api.ServerSetting.url("http://icons.example/icons/pen.png")));
        educationCategories.add(leafNamed("آموزش خیاطی", app.api.ServerSetting.url("http://icons.example/icons/sewing.png")));

        return educationCategories;
    }

    /**
     * گردشی
     */
    private static ArrayList<Category> getRecreationCategories() {
        // Sixteen leaves. "کافی شاپ" has the same key as a food leaf, although its icon address
        // differs.
        ArrayList<Category> recreationCategories = new ArrayList<>();
        recreationCategories.add(leafNamed("کافی شاپ", app.api.ServerSetting.url("http://icons.example/icons/cofe_shop.png")));
        recreationCategories.add(leafNamed("مسجد", app.api.ServerSetting.url("http://icons.example/icons/mosque.png")));
        // leafWithKey with identical label and key behaves like leafNamed. This entry and the
        // "پارک" entry share one icon address but have different keys, so they produce different
        // files.
        recreationCategories.add(leafWithKey("بوستان","بوستان" ,app.api.ServerSetting.url("http://icons.example/icons/park.png")));
        recreationCategories.add(leafNamed("موزه", app.api.ServerSetting.url("http://icons.example/icons/museum.png")));
        recreationCategories.add(leafNamed("شهربازی", app.api.ServerSetting.url("http://icons.example/icons/amusement.png")));
        recreationCategories.add(leafNamed("باغ وحش", app.api.ServerSetting.url("http://icons.example/icons/zoo.png")));
        recreationCategories.add(leafNamed("فرهنگسرا", app.api.ServerSetting.url("http://icons.example/icons/cultural_center.png")));
        recreationCategories.add(leafWithKey("پارک","پارک", app.api.ServerSetting.url("http://icons.example/icons/park.png")));
        recreationCategories.add(leafNamed("سینما", app.api.ServerSetting.url("http://icons.example/icons/cinema.png")));
        // The key "پاساژ مرکز تجاری" differs from the key of the shopping group's "پاساژ" leaf.
        // The two entries therefore map to different files even though they carry the same label.
        recreationCategories.add(leafWithKey("پاساژ","پاساژ مرکز تجاری", app.api.ServerSetting.url("http://icons.example/icons/business_center.png")));
        recreationCategories.add(leafNamed("هتل", app.api.ServerSetting.url("http://icons.example/icons/hotel.png")));
        recreationCategories.add(leafNamed("مهمان سرا", app.api.ServerSetting.url("http://icons.example/icons/mehman_sara.png")));
        recreationCategories.add(leafNamed("آژانس مسافرتی", app.api.ServerSetting.url("http://icons.example/icons/azhanse_mosaferati.png")));
        recreationCategories.add(leafNamed("باشگاه ورزشی", app.api.ServerSetting.url("http://icons.example/icons/gym.png")));
        recreationCategories.add(leafNamed("آبمیوه بستنی", app.api.ServerSetting.url("http://icons.example/icons/ice_cream.png")));
        recreationCategories.add(leafNamed("جاذبه گردشگری", app.api.ServerSetting.url("http://icons.example/icons/tourism.png")));

        return recreationCategories;
    }

    /**
     * خودرو
     */
    private static ArrayList<Category> getCarCategories() {
        // Five leaves. The repair and inspection entries search keys that differ from their
        // labels.
        ArrayList<Category> carCategories = new ArrayList<>();
        // Files for this leaf carry the longer key "تعمیرگاه و اتوسرویس" rather than the label.
        carCategories.add(leafWithKey("تعمیرگاه","تعمیرگاه و اتوسرویس", app.api.ServerSetting.url("http://icons.example/icons/car_repair.png")));
        carCategories.add(leafNamed("صافکاری", app.api.ServerSetting.url("http://icons.example/icons/safkari.png")));
        carCategories.add(leafNamed("نمایشگاه خودرو", app.api.ServerSetting.url("http://icons.example/icons/namayeshgah_mashin.png")));
        carCategories.add(leafWithKey("مرکز معاینه فنی","معاینه فنی", app.api.ServerSetting.url("http://icons.example/icons/repair.png")));
        carCategories.add(leafNamed("قطعات خودرو", app.api.ServerSetting.url("http://icons.example/icons/car_parts.png")));

        return carCategories;
    }

    /**
     * خرید
     */
    private static ArrayList<Category> getShoppingCategories() {
        // Thirty-three leaves. Seven of them search a key that differs from the label.
        ArrayList<Category> shoppingCategories = new ArrayList<>();
        shoppingCategories.add(leafNamed("خیاطی", app.api.ServerSetting.url("http://icons.example/icons/a01_khayati.png")));
        shoppingCategories.add(leafWithKey("مزون عروس","مزون", app.api.ServerSetting.url("http://icons.example/icons/a02_dress.png")));
        shoppingCategories.add(leafNamed("لوازم خانگی", app.api.ServerSetting.url("http://icons.example/icons/a03_lavazemekhanegi.png")));
        shoppingCategories.add(leafNamed("پاساژ", app.api.ServerSetting.url("http://icons.example/icons/a04_mall.png")));
        shoppingCategories.add(leafWithKey("طلا جواهر","طلا", app.api.ServerSetting.url("http://icons.example/icons/a05_tala.png")));
        shoppingCategories.add(leafNamed("عینک", app.api.ServerSetting.url("http://icons.example/icons/a06_eye_glasses.png")));
        shoppingCategories.add(leafNamed("جهیزیه", app.api.ServerSetting.url("http://icons.example/icons/a07_jahiziye.png")));
        shoppingCategories.add(leafNamed("گل فروشی", app.api.ServerSetting.url("http://icons.example/icons/a08_flower.png")));
        shoppingCategories.add(leafNamed("سوپر مارکت", app.api.ServerSetting.url("http://icons.example/icons/a09_market.png")));
        shoppingCategories.add(leafWithKey("عطر و ادکلن","عطر ادکلن", app.api.ServerSetting.url("http://icons.example/icons/a10_perfume.png")));
        shoppingCategories.add(leafNamed("ساعت", app.api.ServerSetting.url("http://icons.example/icons/a11_wristwatch.png")));
        shoppingCategories.add(leafNamed("محصولات فرهنگی", app.api.ServerSetting.url("http://icons.example/icons/a12_papyrus.png")));
        shoppingCategories.add(leafNamed("پارچه", app.api.ServerSetting.url("http://icons.example/icons/a13.png")));
        shoppingCategories.add(leafNamed("صنایع دستی", app.api.ServerSetting.url("http://icons.example/icons/a14.png")));
        shoppingCategories.add(leafWithKey("کیف و کفش","کیف کفش", app.api.ServerSetting.url("http://icons.example/icons/a15_kifokafsh.png")));
        shoppingCategories.add(leafNamed("عکاسی", app.api.ServerSetting.url("http://icons.example/icons/a16_akasi.png")));
        shoppingCategories.add(leafNamed("بدلیجات", app.api.ServerSetting.url("http://icons.example/icons/a17_badalijat.png")));
        shoppingCategories.add(leafWithKey("انتشارات و کتابفروشی","کتابفروشی", app.api.ServerSetting.url("http://icons.example/icons/a18_book_shelf.png")));
        shoppingCategories.add(leafWithKey("ابزار و یراق","ابزار یراق", app.api.ServerSetting.url("http://icons.example/icons/a19_tools.png")));
        shoppingCategories.add(leafWithKey("آجیل و خشکبار","خشکبار", app.api.ServerSetting.url("http://icons.example/icons/a20_ajil.png")));
        shoppingCategories.add(leafNamed("صوتی تصویری", app.api.ServerSetting.url("http://icons.example/icons/a21_sowtitasviri.png")));
        shoppingCategories.add(leafNamed("لوازم آشپزخانه", app.api.ServerSetting.url("http://icons.example/icons/a22_knives.png")));
        shoppingCategories.add(leafNamed("مبلمان", app.api.ServerSetting.url("http://icons.example/icons/a23_armchair.png")));
        // Same label and key as the car group's entry, so both leaves share result files.
        shoppingCategories.add(leafNamed("نمایشگاه خودرو", app.api.ServerSetting.url("http://icons.example/icons/a24_car.png")));
        shoppingCategories.add(leafNamed("لوازم التحریر", app.api.ServerSetting.url("http://icons.example/icons/a25_document.png")));
        shoppingCategories.add(leafNamed("قصابی", app.api.ServerSetting.url("http://icons.example/icons/a26_chop.png")));
        shoppingCategories.add(leafNamed("نجاری", app.api.ServerSetting.url("http://icons.example/icons/a27_carpentry.png")));
        shoppingCategories.add(leafNamed("پوشاک", app.api.ServerSetting.url("http://icons.example/icons/a28_clothes.png")));
        shoppingCategories.add(leafNamed("عمده فروشی", app.api.ServerSetting.url("http://icons.example/icons/a29_wholesale.png")));
        shoppingCategories.add(leafNamed("خرازی", app.api.ServerSetting.url("http://icons.example/icons/a30_buttons.png")));
        shoppingCategories.add(leafNamed("لوازم ورزشی", app.api.ServerSetting.url("http://icons.example/icons/sport_new.png")));
        shoppingCategories.add(leafNamed("نانوایی", app.api.ServerSetting.url("http://icons.example/icons/bakery_shop.png")));
        // The only shopping leaf without an icon. Its key is its label.
        shoppingCategories.add(leaf("میوه فروشی"));

        return shoppingCategories;
    }

    /**
     * پزشکی
     */
    private static ArrayList<Category> getMedicalCategories() {
        // Twenty-three leaves. Every one uses the same icon address as the medical node itself.
        ArrayList<Category> medicalCategories = new ArrayList<>();
        // Its key "دندان پزشکی" is the label, unlike several specialist entries below, which
        // search a shorter key.
        medicalCategories.add(leafNamed("دندان پزشکی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("داروخانه", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("دامپزشکی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("متخصص داخلی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafWithKey("متخصص ارتوپدی","ارتوپدی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafWithKey("متخصص مغزواعصاب","متخصص مغز اعصاب", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("متخصص بیولوژی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("پاتولوژی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("فیزیوتراپی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafWithKey("روانپزشک و روان شناس","روانپزشک روان شناس", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafWithKey("متخصص گوش حلق بینی","گوش حلق بینی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("مشاوره کودک", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("متخصص اطفال", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("متخصص چشم", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafWithKey("آزمایشگاه","آزمایشگاه عکس برداری", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("درمانگاه", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("بیمارستان", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("ترک اعتیاد", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("متخصص قلب و عروق", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("مددکاری اجتماعی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafWithKey("متخصص اورولوژی","اورولوژی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("بینایی سنحی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));
        medicalCategories.add(leafNamed("طب سنتی", app.api.ServerSetting.url("http://icons.example/icons/medical_new.png")));

        return medicalCategories;
    }

    /**
     * آرایشی
     */
    private static ArrayList<Category> getBeautyCategories() {
        // Three leaves. The first searches a key that differs from its label.
        ArrayList<Category> beautyCategories = new ArrayList<>();
        beautyCategories.add(leafWithKey("آرایشگاه بانوان","سالن زیبایی", app.api.ServerSetting.url("http://icons.example/icons/beauty_new.png")));
        // Label and key match the public-services barber entry, so the two leaves share files.
        beautyCategories.add(leafWithKey("آرایشگاه مردانه","آرایشگاه مردانه", app.api.ServerSetting.url("http://icons.example/icons/beauty_new.png")));
        beautyCategories.add(leafNamed("محصولات آرایشی بهداشتی", app.api.ServerSetting.url("http://icons.example/icons/beauty_new.png")));

        return beautyCategories;
    }

    /**
     * غذا
     */
    private static ArrayList<Category> getFoodCategories() {
        // Twelve leaves. Two of them have no icon.
        ArrayList<Category> foodCategories = new ArrayList<>();
        foodCategories.add(leafNamed("فست فود", app.api.ServerSetting.url("http://icons.example/icons/fastfood.png")));
        foodCategories.add(leafNamed("کافی شاپ", app.api.ServerSetting.url("http://icons.example/icons/coffee_shop.png")));
        foodCategories.add(leafNamed("رستوران سنتی", app.api.ServerSetting.url("http://icons.example/icons/restaurant.png")));
        // Has no icon and is searched as "کباب" rather than by its label.
        foodCategories.add(leafKeyed("کبابی" , "کباب"));
        // Has no icon and is keyed by its label.
        foodCategories.add(leaf("جگرکی"));
        foodCategories.add(leafNamed("آبمیوه", app.api.ServerSetting.url("http://icons.example/icons/fruit_juice.png")));
        foodCategories.add(leafNamed("تهیه غذا", app.api.ServerSetting.url("http://icons.example/icons/restaurant.png")));
        foodCategories.add(leafNamed("بستنی", app.api.ServerSetting.url("http://icons.example/icons/ice_cream.png")));
        foodCategories.add(leafNamed("صبحانه", app.api.ServerSetting.url("http://icons.example/icons/breakfast.png")));
        foodCategories.add(leafNamed("سفره خانه سنتی", app.api.ServerSetting.url("http://icons.example/icons/restaurant.png")));
        // Same label, key and icon address as the shopping entry, so both share result files.
        foodCategories.add(leafWithKey("آجیل و خشکبار","خشکبار", app.api.ServerSetting.url("http://icons.example/icons/a20_ajil.png")));
        foodCategories.add(leafNamed("نانوایی", app.api.ServerSetting.url("http://icons.example/icons/bakery_shop.png")));

        return foodCategories;
    }

    /**
     * موارد خاص و ضروری
     */
    private static ArrayList<Category> getEmergencyCategories() {
        // Fourteen leaves. Several of them reuse keys from the medical, public-services and
        // recreation groups.
        ArrayList<Category> emergencyCategories = new ArrayList<>();
        emergencyCategories.add(leafNamed("درمانگاه", app.api.ServerSetting.url("http://icons.example/icons/pharmacy1.png")));
        emergencyCategories.add(leafNamed("کلینیک", app.api.ServerSetting.url("http://icons.example/icons/clinic.png")));
        emergencyCategories.add(leafNamed("بیمارستان", app.api.ServerSetting.url("http://icons.example/icons/hospital.png")));
        emergencyCategories.add(leafNamed("اورژانس", app.api.ServerSetting.url("http://icons.example/icons/urgency.png")));
        emergencyCategories.add(leafNamed("داروخانه", app.api.ServerSetting.url("http://icons.example/icons/pharmecy2.png")));
        emergencyCategories.add(leafNamed("پارکینگ", app.api.ServerSetting.url("http://icons.example/icons/parking.png")));
        emergencyCategories.add(leafWithKey("آژانس","آژانس تاکسی", app.api.ServerSetting.url("http://icons.example/icons/taxi.png")));
        emergencyCategories.add(leafNamed("کلانتری", app.api.ServerSetting.url("http://icons.example/icons/police.png")));
        emergencyCategories.add(leafNamed("کافی نت", app.api.ServerSetting.url("http://icons.example/icons/cafinet.png")));
        emergencyCategories.add(leafNamed("سرویس بهداشتی", app.api.ServerSetting.url("http://icons.example/icons/wc.png")));
        emergencyCategories.add(leafWithKey("پلیس +10","پلیس 10", app.api.ServerSetting.url("http://icons.example/icons/police.png")));
        emergencyCategories.add(leafNamed("امداد خودرو", app.api.ServerSetting.url("http://icons.example/icons/emdad_khodro.png")));
        emergencyCategories.add(leafWithKey("پمپ بنزین","پمپ بنزین",  app.api.ServerSetting.url("http://icons.example/icons/gas.png")));
        // The key is a Latin string unlike the label, so this leaf's result files carry "cng" in
        // place of the label.
        emergencyCategories.add(leafWithKey("پمپ گاز","cng",  app.api.ServerSetting.url("http://icons.example/icons/gas_station.png")));

        return emergencyCategories;
    }

    /**
     * Walks kk depth first and starts a first-page request for each leaf whose page-1 file is
     * absent under FileExplorer.getDIR_PLACES(context). Results come back through listener
     * callbacks. kk must be non-null, every entry must have a non-null type, and every non-leaf
     * entry must have a non-null nodes list. An empty list makes no requests and shows no toast.
     */
    public static void readGoogleData(Context context ,ArrayList<Category> kk) {

        // The list is scanned three times, and each pass repeats the existence check. A leaf is
        // requested again on a later pass whenever its page-1 file still does not exist at that
        // moment. The recursive call also makes three passes, so a leaf one level down is visited
        // 3 × 3 = 9 times when readGoogleData gets the setCats tree.
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < kk.size(); i++) {
                // Fires whenever the loop reaches the last entry of any list, nested ones
                // included. With the setCats tree it therefore fires on every pass over each
                // children list as well as over the top-level list.
                if (i == kk.size() - 1)
                    G.log_toast("اخری");
                // Compares with the literal "leaf". Anything else, including "node", goes to the
                // recursive branch.
                if (kk.get(i).type.equals("leaf")) {
                    // Resetting count here makes the first page of each leaf index 1; each
                    // further page gets its index from the request before it.
                    count = 1;
                    // Captured in a final local so the anonymous listener still has this leaf's
                    // key when its callback runs after the loop has moved on.
                    final String key = kk.get(i).key;
                    // For the emergency leaf keyed "cng" this builds DIR_PLACES +
                    // "/تهران-cng-1.txt". Leaves in different groups can share a key, so once the
                    // first leaf's file exists, the later one is skipped here.
                    boolean isExist = new File(FileExplorer.getDIR_PLACES(context) + "/" + "تهران" + "-" + key + "-" + count + ".txt").exists();
                    if (isExist) {
                        continue;
                    }
                    // Each leaf gets its own listener instance, and each instance writes only
                    // under the key captured for it.
                    GoogleApiServices.searchNearByAreaForSave(context, key, new ListenerModule() {
                        @Override
                        public void onOK(JSONObject resultNew) {
                            // Math.min keeps substring within range for responses shorter than 100
                            // characters. A 40-character response, for example, is logged whole.
                            G.log("result in hast : " + resultNew.toString().substring(0, Math.min(100, resultNew.toString().length())));

                            // Written with the city literal, key and page index 1,
                            // the same parts the existence check builds its file name from.
                            G.logFile(context, resultNew.toString(), "تهران", key, 1);

                            // JSONObject.isNull is true both for a missing token and for an
                            // explicit JSON null. Either case ends the chain after page 1.
                            if (resultNew.isNull("next_page_token")) return;
                            try {
                                // Starts the chain at page index 2. A JSONException from getString
                                // is printed and stops paging for this key.
                                fetchNextPage(context , resultNew.getString("next_page_token") ,key, 2) ;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int responseCode) {
                            // Only logged, with no retry here. A later pass of the outer loop can
                            // still request this key again if its page-1 file is absent by then.
                            G.log("یه چیزی درست نیست");
                        }

                        @Override
                        public void onDisconnect() {
                            // Handled the same as onFail: one log line, and the key stays eligible
                            // for a later pass.
                            G.log("یه چیزی درست نیست");
                        }
                    });
                } else {
                    // Recurses with the full three passes for this node's children. A null nodes
                    // list would throw here, because the called method reads kk.size() at once.
                    readGoogleData(context ,kk.get(i).nodes);
                }
            }
        }
    }

    /**
     * Requests the next page for key and saves it under page index page. It calls itself
     * from onOK until a response has no next_page_token, a page file already exists, or a request
     * fails or disconnects.
     */
    private static void fetchNextPage(final Context context , String pageToken , final String key, final int page) {
        // Skips the request when the file for this page index exists. For key K and page 2 that
        // file is DIR_PLACES + "/تهران-K-2.txt". Returning here also stops the chain, so later
        // pages are neither checked nor fetched in this call.
        if(new File(FileExplorer.getDIR_PLACES(context) + "/" + "تهران" + "-" + key + "-" + page + ".txt").exists()){
            return;
        }
        // The request carries only the token. Key and page live in the closure, so the response
        // can be saved under them when the callback runs.
        GoogleApiServices.searchNearByAreaForSavePageToken(context, pageToken,
                new ListenerModule() {
                    @Override
                    public void onDisconnect() {

                    }

                    @Override
                    public void onFail(int responseCode) {

                    }

                    @Override
                    public void onOK(final JSONObject resultEzafe) {

                        // Same 100-character cap as the first-page log, so short responses do not
                        // throw.
                        G.log("result ezafe in hast : " + resultEzafe.toString().substring(0, Math.min(100, resultEzafe.toString().length())));

                        // Saved under the page index taken when this request was sent.
                        G.logFile(context, resultEzafe.toString(), "تهران", key, page);

                        // Ends the chain at the last page. If the first response has a token and
                        // the second does not, files exist for pages 1 and 2 only.
                        if (resultEzafe.isNull("next_page_token")) return;
                        try {
                            // Each step raises the index by one: pages 2, 3, 4 and so on. Each
                            // request is made from the previous response's callback, so the pages
                            // of one key are fetched strictly one after another.
                            fetchNextPage(context,resultEzafe.getString("next_page_token"), key, page + 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

}
