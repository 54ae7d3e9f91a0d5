/*
 * Resolves inflated layout roots to their binding classes for the Android data binding runtime.
 * Three static tables are filled once, when the class is initialized: INTERNAL_LAYOUT_ID_LOOKUP
 * turns an R.layout id into a local id from 1 to 102, INTERNAL_TAG_LOOKUP turns a root view tag
 * back into an R.layout id, and BR_KEYS turns a variable id into its name. getDataBinder takes a
 * layout id, finds its local id, checks the root view's tag against the expected folder-and-layout
 * string, and then either constructs the matching binding class or throws. getLayoutId and
 * convertBrIdToString are plain table reads, and collectDependencies returns one further mapper.
 */
package me.unique.map.unique;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.SavedPlaceListBinding;
import app.binding.TelnoRenBinding;
import app.binding.HomeMenuBinding;
import app.binding.MapOfflineBinding;
import app.binding.ChatDateBinding;
import app.binding.LoginBinding;
import app.binding.EmptyLayoutBinding;
import app.binding.DrawerMenuBinding;
//import app.binding.MapBinding;
import app.binding.GroupDetailBinding;
import app.binding.PlaceItemBinding;
import app.binding.NearbyPlaceItemBinding;
import app.binding.RouteDetailBinding;
import app.binding.MainActivityBinding;
import app.binding.HomeFragmentBinding;
//import app.binding.LoginBinding;
import app.binding.ResetPasswordBinding;
import app.binding.RegisterBinding;
import app.binding.ForgetPasswordBinding;
import app.binding.PhoneVerificationBinding;
import app.binding.OfflineMapBinding;
import app.binding.GroupMapBinding;
import app.binding.CategoryCardBinding;
import app.binding.PlaceItemBinding2;
import app.binding.RouteDetailBinding2;
import app.binding.MainNavBinding;
import app.binding.AroundMeBinding;
import app.binding.CategoryTitleBinding;
//import app.binding.ChatListBinding;
import app.binding.RouteMapBinding;
import app.binding.GroupsScreenBindingImpl;
import app.binding.CategoryItemBindingImpl;
import app.binding.PlaceItemBindingImpl;
import app.binding.DirectionsPanelBindingImpl;
import app.binding.RouteMapBindingImpl;
import app.binding.MainMapBindingImpl;
import app.binding.ChannelItemBindingImpl;
//import app.binding.EmptyLayoutBinding2;
import app.binding.RatingCommentsBinding;
import app.binding.ElviLixScreenBinding;
//import app.binding.ChatItemBinding;
import app.binding.OnlineUserItemBinding;
import app.binding.NavInstructionBinding;
import app.binding.AddPlaceBinding;
import app.binding.SimpleItemBinding;
import app.binding.SlideListBinding;
import app.binding.MetroMapBinding;
import app.binding.GroupTagItemBinding;
import app.binding.ItemSlideBinding;
import app.binding.ChangePassBinding;
import app.binding.PlaceDetailBinding;
import app.binding.AvatarTitleBinding;
import app.binding.OtpBinding;
//import app.binding.MapControlsBinding;
import app.binding.AvatarCardBinding;
import app.binding.ParentAroundMeBinding;
import databinding.LayoutSpecificationsUserBinding;
import databinding.FragmentBlogBinding;
import app.binding.ChatRoomBinding;
import databinding.FragmentProfileBinding;
import databinding.ItemAroundmePlaceMapBinding;
import databinding.ShimmerAroundmeMainPlaceBinding;
//import app.binding.MapNavigationBinding;
//import app.binding.MapNavigationBinding2;
//import app.binding.MapNavigationBinding3;
//import app.binding.MapNavigationBinding4;
import app.binding.MapScreenBinding;
import app.binding.OfflineMapBindingImpl;
//import app.binding.CitiesListBinding;
import app.binding.SavedRouteBinding;
import app.binding.MainNavBinding2;
import app.binding.SplashBindingImpl;
import app.binding.OfflineMapItemBinding;
import app.binding.ChannelItemBindingImpl2;
import app.binding.AvatarItemBinding;
import app.binding.BlogItemBinding;
import app.binding.CategoryBlogBinding;
import app.binding.CityDownloadItemBinding;
//import app.binding.RegisterBinding;
//import app.binding.ResetPasswordBinding;
import app.binding.MapAddPlaceBinding;
import app.binding.SaveRouteBinding;
import app.binding.MessageReceiverBinding;
import app.binding.MessageItemBinding;
import app.binding.RouteDetailBinding3;
import app.binding.NavDetailBinding;
import app.binding.ReportItemBinding;
import app.binding.CircleNameBindingImpl;
import app.binding.RecyclerListBinding;
import app.binding.AdapterItemBinding;
import app.binding.AdapterItemBinding2;
import app.binding.PlaceDetailBinding2;
import app.binding.GroupMemberBinding;
import app.binding.GroupItemBindingImpl;
import app.binding.CategoryItemBinding;
import app.binding.ChatMessagesBinding;
import app.binding.PlaceItemBinding3;
import app.binding.UserItemBinding;
import app.binding.GroupPhotoItemBinding;
import app.binding.ChatBinding;
//import app.binding.PhoneVerificationBinding;
//import app.binding.LoginBinding2;
//import app.binding.ForgetPasswordBinding;
import app.binding.AroundMeAllCategoriesBinding;
import app.binding.DiscountBindingImpl;
import app.binding.PlaceCommentDialogBinding;
import app.binding.UpdateInputBinding;
import app.binding.ChatUserBinding;
//import app.binding.NavTopBaseBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids are numbered from 1 upward with no gaps and without 0. SparseIntArray.get returns 0
   * for a key it does not hold, so 0 has to mean "unknown layout", and every real local id must
   * stay positive. These private static final ints are compile-time constants, so they are legal
   * case labels in getDataBinder whatever values R.layout holds.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * The numeric order follows the layout names, not the binding class names. activity_main1 is
   * local id 2 and builds MainActivityBinding, while activity_main is local id 1 and builds
   * MainNavBinding. When tracing a layout, read the mapping from its case in getDataBinder, not
   * from the constant's name.
   */
  private static final int LAYOUT_ACTIVITYMAIN1 = 2;

  private static final int LAYOUT_BOTTOMSHEETMAP = 3;

  /**
   * bottom_sheet_map is local id 3 and builds RouteMapBindingImpl. fragment_online_save_route_osm,
   * local id 39, builds RouteMapBinding. The two names differ only by the Impl suffix, but they
   * are separate classes from separate cases.
   */
  private static final int LAYOUT_BOTTOMSHEETROADGUIDESLIDE = 4;

  private static final int LAYOUT_BOTTOMSHEETWHOWHERECODE = 5;

  private static final int LAYOUT_DIALOGSUBMITCOMMENT = 6;

  private static final int LAYOUT_DIALOGUPDATE = 7;

  private static final int LAYOUT_FRAGMENTAROUNDMEALLCATEGORIES = 8;

  private static final int LAYOUT_FRAGMENTAROUNDMEDISCOUNT = 9;

  private static final int LAYOUT_FRAGMENTAROUNDMEFILTER = 10;

  private static final int LAYOUT_FRAGMENTAROUNDMEHOME = 11;

  private static final int LAYOUT_FRAGMENTAROUNDMEMAIN = 12;

  private static final int LAYOUT_FRAGMENTAROUNDMEMAP = 13;

  private static final int LAYOUT_FRAGMENTAROUNDMENEWPLACE = 14;

  private static final int LAYOUT_FRAGMENTAROUNDMEPLACE = 15;

  private static final int LAYOUT_FRAGMENTBLOG = 16;

  private static final int LAYOUT_FRAGMENTCHAT = 17;

  private static final int LAYOUT_FRAGMENTCHATWAY = 18;

  private static final int LAYOUT_FRAGMENTCONFIRMPHONE = 19;

  private static final int LAYOUT_FRAGMENTCONFIRMPHONE1 = 20;

  private static final int LAYOUT_FRAGMENTCONTACTMESSAGE = 21;

  private static final int LAYOUT_FRAGMENTFORGETPASSWORD = 22;

  /**
   * fragment_home has two folder variants, a default one and a layout-sw550dp one. Both share this
   * single local id, and the case for it chooses the binding class from the full tag string.
   */
  private static final int LAYOUT_FRAGMENTHOME = 23;

  private static final int LAYOUT_FRAGMENTLOGIN = 24;

  private static final int LAYOUT_FRAGMENTMAINCHANNEL = 25;

  private static final int LAYOUT_FRAGMENTMAINGROUP = 26;

  private static final int LAYOUT_FRAGMENTMETRO = 27;

  private static final int LAYOUT_FRAGMENTNAVIGATION = 28;

  private static final int LAYOUT_FRAGMENTNAVIGATIONVTM = 29;

  private static final int LAYOUT_FRAGMENTNAVIGATIONVTM1 = 30;

  private static final int LAYOUT_FRAGMENTNAVIGATIONVTM2 = 31;

  private static final int LAYOUT_FRAGMENTNAVIGATIONVTM3 = 32;

  private static final int LAYOUT_FRAGMENTNAVIGATIONVTMNEW = 33;

  private static final int LAYOUT_FRAGMENTOFFLINEMAPCITIES = 34;

  private static final int LAYOUT_FRAGMENTOFFLINEMAPCITIES1 = 35;

  private static final int LAYOUT_FRAGMENTOFFLINESAVEROUTEOSM = 36;

  private static final int LAYOUT_FRAGMENTOFLLINEMAPOSM = 37;

  private static final int LAYOUT_FRAGMENTOFLLINEMAPVTM = 38;

  private static final int LAYOUT_FRAGMENTONLINESAVEROUTEOSM = 39;

  private static final int LAYOUT_FRAGMENTPLACECOMMENTS = 40;

  private static final int LAYOUT_FRAGMENTPROFILE = 41;

  private static final int LAYOUT_FRAGMENTREGISTER = 42;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 43;

  private static final int LAYOUT_FRAGMENTSAVEPLACEINMAPVTM = 44;

  private static final int LAYOUT_FRAGMENTSAVEROUTEOSMMAIN = 45;

  private static final int LAYOUT_FRAGMENTSAVEDROUTELIST = 46;

  private static final int LAYOUT_FRAGMENTSIGNIN = 47;

  private static final int LAYOUT_FRAGMENTSPLASH = 48;

  private static final int LAYOUT_FRAGMENTWHOWHEREGROUPDETAIL = 49;

  /**
   * 50 splits getDataBinder's dispatch. Local ids 1 through 50 have their cases in the first
   * switch, and ids 51 and above have theirs in the second switch, whose guard is
   * localizedLayoutId > 50. A case with a value of 50 or less placed in the second switch could
   * never be reached. So when renumbering, keep every value up to 50 in the first switch.
   */
  private static final int LAYOUT_FRAGMENTWHOWHEREGROUPMAP = 50;

  /**
   * 51 is the first local id that the first switch does not handle. A layout with this id falls
   * through that switch without a match and is bound by the second block, after its tag has been
   * read a second time.
   */
  private static final int LAYOUT_FRAGMENTWHOWHERELIST = 51;

  private static final int LAYOUT_FRAGMENTWHOWHEREMAIN = 52;

  private static final int LAYOUT_FRAGMENTWHOWHEREREQUESTS = 53;

  private static final int LAYOUT_ITEMALLCATTEGORY = 54;

  private static final int LAYOUT_ITEMAROUNDMEPLACEMAP = 55;

  private static final int LAYOUT_ITEMBLOG = 56;

  private static final int LAYOUT_ITEMCATTEGORYBLOG = 57;

  private static final int LAYOUT_ITEMCHILDCITYOFFLINEMAP = 58;

  private static final int LAYOUT_ITEMCHILDPLACES = 59;

  private static final int LAYOUT_ITEMCITYOFFLINEMAP = 60;

  private static final int LAYOUT_ITEMCONTACTMESSAGE = 61;

  private static final int LAYOUT_ITEMDATEFORCHAT = 62;

  private static final int LAYOUT_ITEMMAINCATTEGORY = 63;

  /**
   * item_main_cattegory_map is the second layout with two folder variants under one local id, like
   * fragment_home. Its case looks at the layout-sw550dp tag first and the default tag second.
   */
  private static final int LAYOUT_ITEMMAINCATTEGORYMAP = 64;

  private static final int LAYOUT_ITEMMAINCATTEGORYSHIMMER = 65;

  private static final int LAYOUT_ITEMMAINCHANNEL = 66;

  private static final int LAYOUT_ITEMMAINCHAT = 67;

  private static final int LAYOUT_ITEMMAINOCCASION = 68;

  private static final int LAYOUT_ITEMMAINPLACES = 69;

  private static final int LAYOUT_ITEMMESSAGEBUBBLERECEIVED = 70;

  private static final int LAYOUT_ITEMMESSAGEBUBBLESEND = 71;

  private static final int LAYOUT_ITEMNAVDETAILBOX = 72;

  /**
   * item_nav_instruction, local id 73, and layout_nav_top_instruction, local id 94, both construct
   * NavInstructionBinding. The same binding class is therefore reachable through two local ids and
   * two different tags.
   */
  private static final int LAYOUT_ITEMNAVINSTRUCTION = 73;

  private static final int LAYOUT_ITEMNAVROUTINGBOX = 74;

  private static final int LAYOUT_ITEMPLACECOMMENT = 75;

  private static final int LAYOUT_ITEMPLACEEMKANAT = 76;

  private static final int LAYOUT_ITEMPLACEFILTER = 77;

  private static final int LAYOUT_ITEMPLACEPRODUCT = 78;

  private static final int LAYOUT_ITEMPLACEWIDGETMORE = 79;

  private static final int LAYOUT_ITEMPRIVATECHATLIST = 80;

  private static final int LAYOUT_ITEMROADGUIDESLIDE = 81;

  private static final int LAYOUT_ITEMROWPARENT = 82;

  private static final int LAYOUT_ITEMROWPARENTAROUNDME = 83;

  private static final int LAYOUT_ITEMROWTABPARENT = 84;

  private static final int LAYOUT_ITEMSAVEDPLACE = 85;

  private static final int LAYOUT_ITEMSAVEDROUTE = 86;

  private static final int LAYOUT_ITEMSEARCHNAVIGATION = 87;

  private static final int LAYOUT_ITEMWHEREGROUPMEMBER = 88;

  private static final int LAYOUT_ITEMWHOWHERELIST = 89;

  private static final int LAYOUT_LAYOUTCOPYRIGHTOSM = 90;

  private static final int LAYOUT_LAYOUTNAVDETAILBOX = 91;

  private static final int LAYOUT_LAYOUTNAVDETAILBOX1 = 92;

  private static final int LAYOUT_LAYOUTNAVROUTINGBOX = 93;

  private static final int LAYOUT_LAYOUTNAVTOPINSTRUCTION = 94;

  private static final int LAYOUT_LAYOUTPASSWORDCHANGE = 95;

  private static final int LAYOUT_LAYOUTSPECIFICATIONSUSER = 96;

  /**
   * The shimmer_* entries, local ids 97 to 101, are all above 50, so each of their cases sits in
   * the second switch of getDataBinder.
   */
  private static final int LAYOUT_SHIMMERAROUNDMEMAINPLACE = 97;

  private static final int LAYOUT_SHIMMERMESSAGESENDRECEIVED = 98;

  private static final int LAYOUT_SHIMMERPLACEFILTERLIST = 99;

  private static final int LAYOUT_SHIMMERPRIVATECHATLIST = 100;

  private static final int LAYOUT_SHIMMERWHOWHERELIST = 101;

  /**
   * fragment_saved_place_list is listed after the shimmer entries rather than in name order, which
   * makes it the largest local id, 102. Because 102 is above 50, its case belongs in the second
   * switch, where it is the last one.
   */
  private static final int LAYOUT_FRAGMENTSAVEDPLACELIST = 102;

  /**
   * Maps R.layout resource ids to the local ids above. SparseIntArray stores its keys sorted and
   * finds them by binary search. The 101 only sets the starting size of the internal arrays, which
   * grow when more entries are put.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(101);

  static {
    // Each put pairs one R.layout id with one local id. A later put under the same resource key
    // would replace the earlier value, so each layout resolves to exactly one case. A layout with
    // no put here gets 0, and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main1, LAYOUT_ACTIVITYMAIN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_map, LAYOUT_BOTTOMSHEETMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_road_guide_slide, LAYOUT_BOTTOMSHEETROADGUIDESLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_who_where_code, LAYOUT_BOTTOMSHEETWHOWHERECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_submit_comment, LAYOUT_DIALOGSUBMITCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_me_all_categories, LAYOUT_FRAGMENTAROUNDMEALLCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_me_discount, LAYOUT_FRAGMENTAROUNDMEDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_me_filter, LAYOUT_FRAGMENTAROUNDMEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_me_home, LAYOUT_FRAGMENTAROUNDMEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_me_main, LAYOUT_FRAGMENTAROUNDMEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_me_map, LAYOUT_FRAGMENTAROUNDMEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_me_new_place, LAYOUT_FRAGMENTAROUNDMENEWPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_me_place, LAYOUT_FRAGMENTAROUNDMEPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blog, LAYOUT_FRAGMENTBLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_way, LAYOUT_FRAGMENTCHATWAY);
    // fragment_confirm_phone maps to local id 19, whose case builds PhoneVerificationBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_phone, LAYOUT_FRAGMENTCONFIRMPHONE);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_phone1, LAYOUT_FRAGMENTCONFIRMPHONE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_message, LAYOUT_FRAGMENTCONTACTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_password, LAYOUT_FRAGMENTFORGETPASSWORD);
    // fragment_home is put only once even though two folders define it. Which folder a given root
    // came from is decided later, from the root view's tag, not from the resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    // fragment_login maps to local id 24, whose case builds LoginBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_channel, LAYOUT_FRAGMENTMAINCHANNEL);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_group, LAYOUT_FRAGMENTMAINGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_metro, LAYOUT_FRAGMENTMETRO);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation, LAYOUT_FRAGMENTNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_vtm, LAYOUT_FRAGMENTNAVIGATIONVTM);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_vtm1, LAYOUT_FRAGMENTNAVIGATIONVTM1);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_vtm2, LAYOUT_FRAGMENTNAVIGATIONVTM2);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_vtm3, LAYOUT_FRAGMENTNAVIGATIONVTM3);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_vtm_new, LAYOUT_FRAGMENTNAVIGATIONVTMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offline_map_cities, LAYOUT_FRAGMENTOFFLINEMAPCITIES);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offline_map_cities1, LAYOUT_FRAGMENTOFFLINEMAPCITIES1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offline_save_route_osm, LAYOUT_FRAGMENTOFFLINESAVEROUTEOSM);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_oflline_map_osm, LAYOUT_FRAGMENTOFLLINEMAPOSM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_oflline_map_vtm, LAYOUT_FRAGMENTOFLLINEMAPVTM);
    // The puts from here through 386 cover local ids 39 to 53. That range straddles the split at
    // 50: fragment_who_where_group_map (50) is handled by the first switch, and
    // fragment_who_where_list (51) by the second.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_online_save_route_osm, LAYOUT_FRAGMENTONLINESAVEROUTEOSM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_place_comments, LAYOUT_FRAGMENTPLACECOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_place_in_map_vtm, LAYOUT_FRAGMENTSAVEPLACEINMAPVTM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_route_osm_main, LAYOUT_FRAGMENTSAVEROUTEOSMMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_route_list, LAYOUT_FRAGMENTSAVEDROUTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signin, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_who_where_group_detail, LAYOUT_FRAGMENTWHOWHEREGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_who_where_group_map, LAYOUT_FRAGMENTWHOWHEREGROUPMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_who_where_list, LAYOUT_FRAGMENTWHOWHERELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_who_where_main, LAYOUT_FRAGMENTWHOWHEREMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_who_where_requests, LAYOUT_FRAGMENTWHOWHEREREQUESTS);
    // From here on, every put carries a local id above 50. These layouts take the longer path
    // through getDataBinder: past the first switch with no match, then into the second block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_cattegory, LAYOUT_ITEMALLCATTEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_aroundme_place_map, LAYOUT_ITEMAROUNDMEPLACEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blog, LAYOUT_ITEMBLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cattegory_blog, LAYOUT_ITEMCATTEGORYBLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_city_offline_map, LAYOUT_ITEMCHILDCITYOFFLINEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_places, LAYOUT_ITEMCHILDPLACES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_city_offline_map, LAYOUT_ITEMCITYOFFLINEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_message, LAYOUT_ITEMCONTACTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_date_for_chat, LAYOUT_ITEMDATEFORCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_cattegory, LAYOUT_ITEMMAINCATTEGORY);
    // item_main_cattegory_map is put once for both its folders. The choice between
    // CategoryTitleBinding and CategoryCardBinding is made from the tag string.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_cattegory_map, LAYOUT_ITEMMAINCATTEGORYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_cattegory_shimmer, LAYOUT_ITEMMAINCATTEGORYSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_channel, LAYOUT_ITEMMAINCHANNEL);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_cattegory_shimmer, LAYOUT_ITEMMAINCATTEGORYSHIMMER);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_channel, LAYOUT_ITEMMAINCHANNEL);
    //INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_chat, LAYOUT_ITEMMAINCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_occasion, LAYOUT_ITEMMAINOCCASION);
    // item_main_places maps to local id 69, whose case builds ParentAroundMeBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_places, LAYOUT_ITEMMAINPLACES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_bubble_received, LAYOUT_ITEMMESSAGEBUBBLERECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_bubble_send, LAYOUT_ITEMMESSAGEBUBBLESEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nav_detail_box, LAYOUT_ITEMNAVDETAILBOX);
    // item_nav_instruction shares its binding class, NavInstructionBinding, with
    // layout_nav_top_instruction further down. The two still have separate entries and separate
    // cases.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nav_instruction, LAYOUT_ITEMNAVINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nav_routing_box, LAYOUT_ITEMNAVROUTINGBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_comment, LAYOUT_ITEMPLACECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_emkanat, LAYOUT_ITEMPLACEEMKANAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_filter, LAYOUT_ITEMPLACEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_product, LAYOUT_ITEMPLACEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_widget_more, LAYOUT_ITEMPLACEWIDGETMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_private_chat_list, LAYOUT_ITEMPRIVATECHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_road_guide_slide, LAYOUT_ITEMROADGUIDESLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_parent, LAYOUT_ITEMROWPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_parent_around_me, LAYOUT_ITEMROWPARENTAROUNDME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_tab_parent, LAYOUT_ITEMROWTABPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_saved_place, LAYOUT_ITEMSAVEDPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_saved_route, LAYOUT_ITEMSAVEDROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_navigation, LAYOUT_ITEMSEARCHNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_where_group_member, LAYOUT_ITEMWHEREGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_who_where_list, LAYOUT_ITEMWHOWHERELIST);
    // layout_copyright_osm maps to local id 90, whose case builds EmptyLayoutBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_copyright_osm, LAYOUT_LAYOUTCOPYRIGHTOSM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_detail_box, LAYOUT_LAYOUTNAVDETAILBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_detail_box1, LAYOUT_LAYOUTNAVDETAILBOX1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_routing_box, LAYOUT_LAYOUTNAVROUTINGBOX);
    // layout_nav_top_instruction maps to local id 94. Its case builds NavInstructionBinding, the
    // same class built for item_nav_instruction.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_top_instruction, LAYOUT_LAYOUTNAVTOPINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_password_change, LAYOUT_LAYOUTPASSWORDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_specifications_user, LAYOUT_LAYOUTSPECIFICATIONSUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_aroundme_main_place, LAYOUT_SHIMMERAROUNDMEMAINPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_message_send_received, LAYOUT_SHIMMERMESSAGESENDRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_place_filter_list, LAYOUT_SHIMMERPLACEFILTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_private_chat_list, LAYOUT_SHIMMERPRIVATECHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_who_where_list, LAYOUT_SHIMMERWHOWHERELIST);
    // The order of puts has no effect on lookups, because SparseIntArray keeps its keys sorted.
    // This last entry is found as quickly as the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_place_list, LAYOUT_FRAGMENTSAVEDPLACELIST);
  }

  /**
   * Root tags of the layouts above ("layout/<name>_0", one per resource folder) and their layout
   * ids, for getLayoutId.
   */
  private static final HashMap<String, Integer> INTERNAL_TAG_LOOKUP = new HashMap<String, Integer>(103);

  static {
    // Every key here is also a string literal in one of getDataBinder's cases. If a tag were added
    // here but spelled differently in its case, getLayoutId would resolve that tag while
    // getDataBinder would throw IllegalArgumentException for it.
    INTERNAL_TAG_LOOKUP.put("layout/activity_main_0", R.layout.activity_main);
    INTERNAL_TAG_LOOKUP.put("layout/activity_main1_0", R.layout.activity_main1);
    INTERNAL_TAG_LOOKUP.put("layout/bottom_sheet_map_0", R.layout.bottom_sheet_map);
    INTERNAL_TAG_LOOKUP.put("layout/bottom_sheet_road_guide_slide_0", R.layout.bottom_sheet_road_guide_slide);
    INTERNAL_TAG_LOOKUP.put("layout/bottom_sheet_who_where_code_0", R.layout.bottom_sheet_who_where_code);
    INTERNAL_TAG_LOOKUP.put("layout/dialog_submit_comment_0", R.layout.dialog_submit_comment);
    INTERNAL_TAG_LOOKUP.put("layout/dialog_update_0", R.layout.dialog_update);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_around_me_all_categories_0", R.layout.fragment_around_me_all_categories);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_around_me_discount_0", R.layout.fragment_around_me_discount);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_around_me_filter_0", R.layout.fragment_around_me_filter);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_around_me_home_0", R.layout.fragment_around_me_home);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_around_me_main_0", R.layout.fragment_around_me_main);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_around_me_map_0", R.layout.fragment_around_me_map);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_around_me_new_place_0", R.layout.fragment_around_me_new_place);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_around_me_place_0", R.layout.fragment_around_me_place);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_blog_0", R.layout.fragment_blog);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_chat_0", R.layout.fragment_chat);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_chat_way_0", R.layout.fragment_chat_way);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_confirm_phone_0", R.layout.fragment_confirm_phone);
    // fragment_confirm_phone1 is one of the tag keys that has no put in INTERNAL_LAYOUT_ID_LOOKUP.
    INTERNAL_TAG_LOOKUP.put("layout/fragment_confirm_phone1_0", R.layout.fragment_confirm_phone1);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_contact_message_0", R.layout.fragment_contact_message);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_forget_password_0", R.layout.fragment_forget_password);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_home_0", R.layout.fragment_home);
    // Both folder variants of fragment_home resolve to the same R.layout.fragment_home, so
    // getLayoutId cannot tell them apart. getDataBinder can, because it compares the full tag:
    // "layout/fragment_home_0" gives HomeMenuBinding and "layout-sw550dp/fragment_home_0" gives
    // DrawerMenuBinding.
    INTERNAL_TAG_LOOKUP.put("layout-sw550dp/fragment_home_0", R.layout.fragment_home);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_login_0", R.layout.fragment_login);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_main_channel_0", R.layout.fragment_main_channel);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_main_group_0", R.layout.fragment_main_group);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_metro_0", R.layout.fragment_metro);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_navigation_0", R.layout.fragment_navigation);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_navigation_vtm_0", R.layout.fragment_navigation_vtm);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_navigation_vtm1_0", R.layout.fragment_navigation_vtm1);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_navigation_vtm2_0", R.layout.fragment_navigation_vtm2);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_navigation_vtm3_0", R.layout.fragment_navigation_vtm3);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_navigation_vtm_new_0", R.layout.fragment_navigation_vtm_new);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_offline_map_cities_0", R.layout.fragment_offline_map_cities);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_offline_map_cities1_0", R.layout.fragment_offline_map_cities1);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_offline_save_route_osm_0", R.layout.fragment_offline_save_route_osm);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_oflline_map_osm_0", R.layout.fragment_oflline_map_osm);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_oflline_map_vtm_0", R.layout.fragment_oflline_map_vtm);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_online_save_route_osm_0", R.layout.fragment_online_save_route_osm);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_place_comments_0", R.layout.fragment_place_comments);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_profile_0", R.layout.fragment_profile);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_register_0", R.layout.fragment_register);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_reset_password_0", R.layout.fragment_reset_password);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_save_place_in_map_vtm_0", R.layout.fragment_save_place_in_map_vtm);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_save_route_osm_main_0", R.layout.fragment_save_route_osm_main);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_saved_route_list_0", R.layout.fragment_saved_route_list);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_signin_0", R.layout.fragment_signin);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_splash_0", R.layout.fragment_splash);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_who_where_group_detail_0", R.layout.fragment_who_where_group_detail);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_who_where_group_map_0", R.layout.fragment_who_where_group_map);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_who_where_list_0", R.layout.fragment_who_where_list);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_who_where_main_0", R.layout.fragment_who_where_main);
    INTERNAL_TAG_LOOKUP.put("layout/fragment_who_where_requests_0", R.layout.fragment_who_where_requests);
    INTERNAL_TAG_LOOKUP.put("layout/item_all_cattegory_0", R.layout.item_all_cattegory);
    INTERNAL_TAG_LOOKUP.put("layout/item_aroundme_place_map_0", R.layout.item_aroundme_place_map);
    INTERNAL_TAG_LOOKUP.put("layout/item_blog_0", R.layout.item_blog);
    INTERNAL_TAG_LOOKUP.put("layout/item_cattegory_blog_0", R.layout.item_cattegory_blog);
    INTERNAL_TAG_LOOKUP.put("layout/item_child_city_offline_map_0", R.layout.item_child_city_offline_map);
    INTERNAL_TAG_LOOKUP.put("layout/item_child_places_0", R.layout.item_child_places);
    INTERNAL_TAG_LOOKUP.put("layout/item_city_offline_map_0", R.layout.item_city_offline_map);
    INTERNAL_TAG_LOOKUP.put("layout/item_contact_message_0", R.layout.item_contact_message);
    INTERNAL_TAG_LOOKUP.put("layout/item_date_for_chat_0", R.layout.item_date_for_chat);
    INTERNAL_TAG_LOOKUP.put("layout/item_main_cattegory_0", R.layout.item_main_cattegory);
    // The layout-sw550dp key for item_main_cattegory_map is put before the default key. HashMap
    // ignores insertion order, so both keys resolve to R.layout.item_main_cattegory_map regardless
    // of their order here.
    INTERNAL_TAG_LOOKUP.put("layout-sw550dp/item_main_cattegory_map_0", R.layout.item_main_cattegory_map);
    INTERNAL_TAG_LOOKUP.put("layout/item_main_cattegory_map_0", R.layout.item_main_cattegory_map);
    INTERNAL_TAG_LOOKUP.put("layout/item_main_cattegory_shimmer_0", R.layout.item_main_cattegory_shimmer);
    INTERNAL_TAG_LOOKUP.put("layout/item_main_channel_0", R.layout.item_main_channel);
    INTERNAL_TAG_LOOKUP.put("layout/item_main_chat_0", R.layout.item_main_chat);
    INTERNAL_TAG_LOOKUP.put("layout/item_main_occasion_0", R.layout.item_main_occasion);
    INTERNAL_TAG_LOOKUP.put("layout/item_main_places_0", R.layout.item_main_places);
    INTERNAL_TAG_LOOKUP.put("layout/item_message_bubble_received_0", R.layout.item_message_bubble_received);
    INTERNAL_TAG_LOOKUP.put("layout/item_message_bubble_send_0", R.layout.item_message_bubble_send);
    INTERNAL_TAG_LOOKUP.put("layout/item_nav_detail_box_0", R.layout.item_nav_detail_box);
    INTERNAL_TAG_LOOKUP.put("layout/item_nav_instruction_0", R.layout.item_nav_instruction);
    INTERNAL_TAG_LOOKUP.put("layout/item_nav_routing_box_0", R.layout.item_nav_routing_box);
    INTERNAL_TAG_LOOKUP.put("layout/item_place_comment_0", R.layout.item_place_comment);
    INTERNAL_TAG_LOOKUP.put("layout/item_place_emkanat_0", R.layout.item_place_emkanat);
    INTERNAL_TAG_LOOKUP.put("layout/item_place_filter_0", R.layout.item_place_filter);
    INTERNAL_TAG_LOOKUP.put("layout/item_place_product_0", R.layout.item_place_product);
    INTERNAL_TAG_LOOKUP.put("layout/item_place_widget_more_0", R.layout.item_place_widget_more);
    INTERNAL_TAG_LOOKUP.put("layout/item_private_chat_list_0", R.layout.item_private_chat_list);
    INTERNAL_TAG_LOOKUP.put("layout/item_road_guide_slide_0", R.layout.item_road_guide_slide);
    INTERNAL_TAG_LOOKUP.put("layout/item_row_parent_0", R.layout.item_row_parent);
    INTERNAL_TAG_LOOKUP.put("layout/item_row_parent_around_me_0", R.layout.item_row_parent_around_me);
    INTERNAL_TAG_LOOKUP.put("layout/item_row_tab_parent_0", R.layout.item_row_tab_parent);
    INTERNAL_TAG_LOOKUP.put("layout/item_saved_place_0", R.layout.item_saved_place);
    INTERNAL_TAG_LOOKUP.put("layout/item_saved_route_0", R.layout.item_saved_route);
    INTERNAL_TAG_LOOKUP.put("layout/item_search_navigation_0", R.layout.item_search_navigation);
    INTERNAL_TAG_LOOKUP.put("layout/item_where_group_member_0", R.layout.item_where_group_member);
    INTERNAL_TAG_LOOKUP.put("layout/item_who_where_list_0", R.layout.item_who_where_list);
    INTERNAL_TAG_LOOKUP.put("layout/layout_copyright_osm_0", R.layout.layout_copyright_osm);
    INTERNAL_TAG_LOOKUP.put("layout/layout_nav_detail_box_0", R.layout.layout_nav_detail_box);
    INTERNAL_TAG_LOOKUP.put("layout/layout_nav_detail_box1_0", R.layout.layout_nav_detail_box1);
    INTERNAL_TAG_LOOKUP.put("layout/layout_nav_routing_box_0", R.layout.layout_nav_routing_box);
    INTERNAL_TAG_LOOKUP.put("layout/layout_nav_top_instruction_0", R.layout.layout_nav_top_instruction);
    INTERNAL_TAG_LOOKUP.put("layout/layout_password_change_0", R.layout.layout_password_change);
    INTERNAL_TAG_LOOKUP.put("layout/layout_specifications_user_0", R.layout.layout_specifications_user);
    INTERNAL_TAG_LOOKUP.put("layout/shimmer_aroundme_main_place_0", R.layout.shimmer_aroundme_main_place);
    INTERNAL_TAG_LOOKUP.put("layout/shimmer_message_send_received_0", R.layout.shimmer_message_send_received);
    INTERNAL_TAG_LOOKUP.put("layout/shimmer_place_filter_list_0", R.layout.shimmer_place_filter_list);
    INTERNAL_TAG_LOOKUP.put("layout/shimmer_private_chat_list_0", R.layout.shimmer_private_chat_list);
    INTERNAL_TAG_LOOKUP.put("layout/shimmer_who_where_list_0", R.layout.shimmer_who_where_list);
    // The keys are exact, case-sensitive strings. A tag that differs by one character, such as
    // "layout/fragment_saved_place_list_1", is not found and getLayoutId returns 0.
    INTERNAL_TAG_LOOKUP.put("layout/fragment_saved_place_list_0", R.layout.fragment_saved_place_list);
  }

  /**
   * Variable ids the bindings' setVariable accepts (no BR class is generated here), with 0 for
   * every variable.
   */
  private static final SparseArray<String> BR_KEYS = new SparseArray<String>(9);

  static {
    // Ids 0 to 8 are the only entries, so convertBrIdToString returns null for any other id. The
    // names are case-sensitive and are stored as they are written, e.g. "PlaceViewModel" with a
    // capital P next to "viewModel" in lower case.
    BR_KEYS.put(0, "_all");
    BR_KEYS.put(1, "PlaceViewModel");
    BR_KEYS.put(2, "blog");
    BR_KEYS.put(3, "category");
    BR_KEYS.put(4, "item");
    BR_KEYS.put(5, "offlineMap");
    BR_KEYS.put(6, "city");
    BR_KEYS.put(7, "tag");
    // viewModel is id 8, the highest key in the table. A lookup of 8 returns "viewModel", and 9
    // returns null.
    BR_KEYS.put(8, "viewModel");
  }

  /**
   * Reverses a root view's tag into its R.layout id, returning 0 when the tag is null or is not a
   * key of INTERNAL_TAG_LOOKUP. Example: "layout-sw550dp/item_main_cattegory_map_0" gives
   * R.layout.item_main_cattegory_map, and "layout/missing_0" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 right away. The HashMap would also give null for it, since no null key
    // is ever put, so the result would be the same.
    if (tag == null) {
      return 0;
    }
    // The result is held as Integer, not int, because get returns null for an unknown tag.
    // Unboxing that null straight into an int would throw NullPointerException.
    Integer layoutId = INTERNAL_TAG_LOOKUP.get(tag);
    // Unboxes only after the null test, so every miss becomes 0 rather than an exception.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Returns the variable name stored for a numeric id. An id absent from the table gives null from
   * SparseArray.get; it does not throw.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Examples: 0 gives "_all", 5 gives "offlineMap", and -1 or 9 gives null.
    return BR_KEYS.get(localId);
  }

  /**
   * Builds a fresh list and a new base adapters mapper on every call. The list capacity of 1
   * matches the single entry it holds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Dispatches in two passes. The layout id is turned into a local id; any positive local id
   * enters the first switch, which holds the cases for 1 to 50. Having no default, that switch
   * lets unmatched ids fall through, and ids above 50 then enter the second switch. Inside a case,
   * the root tag must equal the exact expected string, or IllegalArgumentException is thrown. A
   * tagless root throws RuntimeException. A layout id missing from the table skips both blocks and
   * gets null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id it does not hold. Example:
    // R.layout.fragment_blog gives 16 and enters the first switch, while an unrelated layout id
    // gives 0, fails both guards and reaches return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every positive local id enters this block, including those above 50. For those, the switch
    // below finds no case and control continues to the second guard.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch because every case needs it. It carries both the
      // resource folder and the layout name, e.g. "layout/fragment_home_0".
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a folder variant. This check throws before any
      // case runs, so none of the cases has to deal with a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default branch. A local id without a case here, which is every id above 50, leaves the
      // switch silently rather than throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The literal is on the left, so equals is safe to call whatever object the tag is. A
          // tag that is not a String, or a String for another layout, never matches and reaches
          // the throw below.
          if ("layout/activity_main_0".equals(tag)) {
            // activity_main builds MainNavBinding from the optional DataBindingComponent and the
            // root view. The constructor receives the same component that the caller passed in.
            return new MainNavBinding(component, view);
          }
          // Every case ends in a throw when its tags do not match. A fragment_blog root passed
          // with the activity_main id is therefore reported with the tag it actually carried,
          // instead of being bound by the wrong class.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN1: {
          if ("layout/activity_main1_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main1 is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETMAP: {
          if ("layout/bottom_sheet_map_0".equals(tag)) {
            // bottom_sheet_map builds RouteMapBindingImpl, not RouteMapBinding. The latter belongs
            // to fragment_online_save_route_osm, whose case is further down.
            return new RouteMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_map is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETROADGUIDESLIDE: {
          if ("layout/bottom_sheet_road_guide_slide_0".equals(tag)) {
            return new SlideListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_road_guide_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETWHOWHERECODE: {
          if ("layout/bottom_sheet_who_where_code_0".equals(tag)) {
            // bottom_sheet_who_where_code builds OtpBinding. The name of the binding class here is
            // unrelated to the layout name.
            return new OtpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_who_where_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBMITCOMMENT: {
          if ("layout/dialog_submit_comment_0".equals(tag)) {
            return new PlaceCommentDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_submit_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new UpdateInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAROUNDMEALLCATEGORIES: {
          if ("layout/fragment_around_me_all_categories_0".equals(tag)) {
            return new AroundMeAllCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_me_all_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAROUNDMEDISCOUNT: {
          if ("layout/fragment_around_me_discount_0".equals(tag)) {
            // fragment_around_me_discount builds DiscountBindingImpl, one of the binding classes
            // named with an Impl suffix.
            return new DiscountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_me_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAROUNDMEFILTER: {
          if ("layout/fragment_around_me_filter_0".equals(tag)) {
            // fragment_around_me_filter builds TelnoRenBinding.
            return new TelnoRenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_me_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAROUNDMEHOME: {
          if ("layout/fragment_around_me_home_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_me_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAROUNDMEMAIN: {
          if ("layout/fragment_around_me_main_0".equals(tag)) {
            return new AroundMeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_me_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAROUNDMEMAP: {
          if ("layout/fragment_around_me_map_0".equals(tag)) {
            // fragment_around_me_map builds MainMapBindingImpl.
            return new MainMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_me_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAROUNDMENEWPLACE: {
          if ("layout/fragment_around_me_new_place_0".equals(tag)) {
            return new AddPlaceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_me_new_place is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAROUNDMEPLACE: {
          if ("layout/fragment_around_me_place_0".equals(tag)) {
            return new PlaceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_me_place is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOG: {
          if ("layout/fragment_blog_0".equals(tag)) {
            // FragmentBlogBinding is imported from the databinding package, not from app.binding.
            // Both packages supply bindings to this switch.
            return new FragmentBlogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            // fragment_chat builds ChatRoomBinding, while fragment_chat_way, the next case, builds
            // ChatBinding.
            return new ChatRoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATWAY: {
          if ("layout/fragment_chat_way_0".equals(tag)) {
            return new ChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_way is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMPHONE: {
          if ("layout/fragment_confirm_phone_0".equals(tag)) {
            return new PhoneVerificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_phone is invalid. Received: " + tag);
        }
        // fragment_confirm_phone1 yields LoginBinding2, a different class from the LoginBinding
        // returned for fragment_login.
//        case  LAYOUT_FRAGMENTCONFIRMPHONE1: {
//          if ("layout/fragment_confirm_phone1_0".equals(tag)) {
//            return new LoginBinding2(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_confirm_phone1 is invalid. Received: " + tag);
//        }
        case  LAYOUT_FRAGMENTCONTACTMESSAGE: {
          if ("layout/fragment_contact_message_0".equals(tag)) {
            return new ChatUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGETPASSWORD: {
          if ("layout/fragment_forget_password_0".equals(tag)) {
            return new ForgetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_password is invalid. Received: " + tag);
        }
        // This is one of the two cases in the first switch that accepts two tags, one for each
        // folder variant of fragment_home. Any other tag reaching this case throws.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            // The default folder variant, tag "layout/fragment_home_0", builds HomeMenuBinding.
            return new HomeMenuBinding(component, view);
          }
          // The layout-sw550dp variant of the same layout builds a different class,
          // DrawerMenuBinding. Code receiving the binding must not assume one type for
          // fragment_home.
          if ("layout-sw550dp/fragment_home_0".equals(tag)) {
            return new DrawerMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            // fragment_login builds LoginBinding.
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
//        case  LAYOUT_FRAGMENTMAINCHANNEL: {
//          if ("layout/fragment_main_channel_0".equals(tag)) {
//            return new ChatListBinding(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_main_channel is invalid. Received: " + tag);
//        }
//        case  LAYOUT_FRAGMENTMAINGROUP: {
//          if ("layout/fragment_main_group_0".equals(tag)) {
//            return new EmptyLayoutBinding2(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_main_group is invalid. Received: " + tag);
//        }
        case  LAYOUT_FRAGMENTMETRO: {
          if ("layout/fragment_metro_0".equals(tag)) {
            return new MetroMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_metro is invalid. Received: " + tag);
        }
//        case  LAYOUT_FRAGMENTNAVIGATION: {
//          if ("layout/fragment_navigation_0".equals(tag)) {
//            return new MapControlsBinding(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_navigation is invalid. Received: " + tag);
//        }
        case  LAYOUT_FRAGMENTNAVIGATIONVTM: {
          if ("layout/fragment_navigation_vtm_0".equals(tag)) {
            // fragment_navigation_vtm builds MapScreenBinding.
            return new MapScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_vtm is invalid. Received: " + tag);
        }
        // fragment_navigation_vtm1, vtm2 and vtm3 map to MapNavigationBinding,
        // MapNavigationBinding2 and MapNavigationBinding3. fragment_navigation_vtm_new maps to
        // MapNavigationBinding4, and plain fragment_navigation_vtm maps to MapScreenBinding.
//        case  LAYOUT_FRAGMENTNAVIGATIONVTM1: {
//          if ("layout/fragment_navigation_vtm1_0".equals(tag)) {
//            return new MapNavigationBinding(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_navigation_vtm1 is invalid. Received: " + tag);
//        }
//        case  LAYOUT_FRAGMENTNAVIGATIONVTM2: {
//          if ("layout/fragment_navigation_vtm2_0".equals(tag)) {
//            return new MapNavigationBinding2(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_navigation_vtm2 is invalid. Received: " + tag);
//        }
//        case  LAYOUT_FRAGMENTNAVIGATIONVTM3: {
//          if ("layout/fragment_navigation_vtm3_0".equals(tag)) {
//            return new MapNavigationBinding3(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_navigation_vtm3 is invalid. Received: " + tag);
//        }
//        case  LAYOUT_FRAGMENTNAVIGATIONVTMNEW: {
//          if ("layout/fragment_navigation_vtm_new_0".equals(tag)) {
//            return new MapNavigationBinding4(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_navigation_vtm_new is invalid. Received: " + tag);
//        }
        // fragment_offline_map_cities yields OfflineMapBindingImpl, while
        // fragment_offline_map_cities1 below yields CitiesListBinding; the two are not
        // interchangeable.
        case  LAYOUT_FRAGMENTOFFLINEMAPCITIES: {
          if ("layout/fragment_offline_map_cities_0".equals(tag)) {
            // fragment_offline_map_cities builds OfflineMapBindingImpl, while
            // fragment_oflline_map_vtm builds OfflineMapBinding. These are separate classes for
            // separate layouts.
            return new OfflineMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offline_map_cities is invalid. Received: " + tag);
        }
//        case  LAYOUT_FRAGMENTOFFLINEMAPCITIES1: {
//          if ("layout/fragment_offline_map_cities1_0".equals(tag)) {
//            return new CitiesListBinding(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_offline_map_cities1 is invalid. Received: " + tag);
//        }
        case  LAYOUT_FRAGMENTOFFLINESAVEROUTEOSM: {
          if ("layout/fragment_offline_save_route_osm_0".equals(tag)) {
            // fragment_offline_save_route_osm builds MapOfflineBinding, a name close to
            // OfflineMapBinding but a different class.
            return new MapOfflineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offline_save_route_osm is invalid. Received: " + tag);
        }
//        case  LAYOUT_FRAGMENTOFLLINEMAPOSM: {
//          if ("layout/fragment_oflline_map_osm_0".equals(tag)) {
//            return new MapBinding(component, view);
//          }
//          throw new IllegalArgumentException("The tag for fragment_oflline_map_osm is invalid. Received: " + tag);
//        }
        case  LAYOUT_FRAGMENTOFLLINEMAPVTM: {
          if ("layout/fragment_oflline_map_vtm_0".equals(tag)) {
            // fragment_oflline_map_vtm builds OfflineMapBinding. The tag must match the "oflline"
            // spelling exactly as written, or the case throws.
            return new OfflineMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_oflline_map_vtm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINESAVEROUTEOSM: {
          if ("layout/fragment_online_save_route_osm_0".equals(tag)) {
            // fragment_online_save_route_osm builds RouteMapBinding, the non-Impl counterpart of
            // bottom_sheet_map's class.
            return new RouteMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_save_route_osm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLACECOMMENTS: {
          if ("layout/fragment_place_comments_0".equals(tag)) {
            return new RatingCommentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_place_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            // FragmentProfileBinding comes from the databinding package.
            return new FragmentProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new RegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new ResetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEPLACEINMAPVTM: {
          if ("layout/fragment_save_place_in_map_vtm_0".equals(tag)) {
            // fragment_save_place_in_map_vtm builds MapAddPlaceBinding.
            return new MapAddPlaceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_place_in_map_vtm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEROUTEOSMMAIN: {
          if ("layout/fragment_save_route_osm_main_0".equals(tag)) {
            return new SaveRouteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_route_osm_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDROUTELIST: {
          if ("layout/fragment_saved_route_list_0".equals(tag)) {
            return new SavedRouteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved_route_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if ("layout/fragment_signin_0".equals(tag)) {
            // fragment_signin builds MainNavBinding2, which is distinct from the MainNavBinding
            // built for activity_main.
            return new MainNavBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            // fragment_splash builds SplashBindingImpl.
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHOWHEREGROUPDETAIL: {
          if ("layout/fragment_who_where_group_detail_0".equals(tag)) {
            return new GroupDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_who_where_group_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHOWHEREGROUPMAP: {
          if ("layout/fragment_who_where_group_map_0".equals(tag)) {
            // fragment_who_where_group_map, local id 50, is the last case of the first switch. Any
            // higher local id falls out of this switch.
            return new GroupMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_who_where_group_map is invalid. Received: " + tag);
        }
      }
    }
    // Reached by every local id that the first switch did not return from or throw on. Ids 51 to
    // 102 pass this guard. Example: item_blog gives 56; no case matches in the first switch, the
    // tag is read again here, and "layout/item_blog_0" builds BlogItemBinding.
    if(localizedLayoutId > 50) {
      // The tag from the first block is not in scope here, so it is read again. A tagless view
      // would already have thrown in the first block, so in practice this check only repeats it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch also has no default. Ids 51 to 102 all have a case below, so for them the
      // method either returns a binding or throws here.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTWHOWHERELIST: {
          if ("layout/fragment_who_where_list_0".equals(tag)) {
            // fragment_who_where_list builds GroupsScreenBindingImpl.
            return new GroupsScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_who_where_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHOWHEREMAIN: {
          if ("layout/fragment_who_where_main_0".equals(tag)) {
            // fragment_who_where_main builds ElviLixScreenBinding.
            return new ElviLixScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_who_where_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHOWHEREREQUESTS: {
          if ("layout/fragment_who_where_requests_0".equals(tag)) {
            return new SimpleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_who_where_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLCATTEGORY: {
          if ("layout/item_all_cattegory_0".equals(tag)) {
            return new AvatarTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_cattegory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAROUNDMEPLACEMAP: {
          if ("layout/item_aroundme_place_map_0".equals(tag)) {
            // ItemAroundmePlaceMapBinding is imported from the databinding package, like the
            // bindings for fragment_blog and fragment_profile.
            return new ItemAroundmePlaceMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_aroundme_place_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOG: {
          if ("layout/item_blog_0".equals(tag)) {
            return new BlogItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATTEGORYBLOG: {
          if ("layout/item_cattegory_blog_0".equals(tag)) {
            return new CategoryBlogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cattegory_blog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHILDCITYOFFLINEMAP: {
          if ("layout/item_child_city_offline_map_0".equals(tag)) {
            // item_child_city_offline_map builds CityDownloadItemBinding, while
            // item_city_offline_map, two cases down, builds OfflineMapItemBinding.
            return new CityDownloadItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_child_city_offline_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHILDPLACES: {
          if ("layout/item_child_places_0".equals(tag)) {
            return new AvatarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_child_places is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCITYOFFLINEMAP: {
          if ("layout/item_city_offline_map_0".equals(tag)) {
            return new OfflineMapItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_city_offline_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACTMESSAGE: {
          if ("layout/item_contact_message_0".equals(tag)) {
            // item_contact_message builds ChannelItemBindingImpl2, while item_main_channel builds
            // ChannelItemBindingImpl.
            return new ChannelItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATEFORCHAT: {
          if ("layout/item_date_for_chat_0".equals(tag)) {
            return new ChatDateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_date_for_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINCATTEGORY: {
          if ("layout/item_main_cattegory_0".equals(tag)) {
            // item_main_cattegory builds PlaceItemBinding. PlaceItemBinding2, PlaceItemBindingImpl
            // and PlaceItemBinding3 belong to item_place_product, item_place_widget_more and
            // shimmer_place_filter_list respectively.
            return new PlaceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_cattegory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINCATTEGORYMAP: {
          // The layout-sw550dp tag is tested first, but the two tags are distinct strings, so
          // swapping the two tests would return the same result.
          // "layout-sw550dp/item_main_cattegory_map_0" gives CategoryTitleBinding.
          if ("layout-sw550dp/item_main_cattegory_map_0".equals(tag)) {
            return new CategoryTitleBinding(component, view);
          }
          if ("layout/item_main_cattegory_map_0".equals(tag)) {
            // The default folder variant of item_main_cattegory_map gives CategoryCardBinding.
            // Callers therefore get one of two classes for this layout.
            return new CategoryCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_cattegory_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINCATTEGORYSHIMMER: {
          if ("layout/item_main_cattegory_shimmer_0".equals(tag)) {
            // item_main_cattegory_shimmer builds CategoryItemBindingImpl, while item_row_parent
            // builds CategoryItemBinding.
            return new CategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_cattegory_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINCHANNEL: {
          if ("layout/item_main_channel_0".equals(tag)) {
            return new ChannelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_channel is invalid. Received: " + tag);
        }
//        case  LAYOUT_ITEMMAINCHAT: {
//          if ("layout/item_main_chat_0".equals(tag)) {
//            return new ChatItemBinding(component, view);
//          }
//          throw new IllegalArgumentException("The tag for item_main_chat is invalid. Received: " + tag);
//        }
        case  LAYOUT_ITEMMAINOCCASION: {
          if ("layout/item_main_occasion_0".equals(tag)) {
            return new GroupTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_occasion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINPLACES: {
          if ("layout/item_main_places_0".equals(tag)) {
            return new ParentAroundMeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_places is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEBUBBLERECEIVED: {
          if ("layout/item_message_bubble_received_0".equals(tag)) {
            // The received and sent message bubbles build different classes:
            // MessageReceiverBinding here, and MessageItemBinding in the next case.
            return new MessageReceiverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_bubble_received is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEBUBBLESEND: {
          if ("layout/item_message_bubble_send_0".equals(tag)) {
            return new MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_bubble_send is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVDETAILBOX: {
          if ("layout/item_nav_detail_box_0".equals(tag)) {
            // item_nav_detail_box builds RouteDetailBinding3. layout_nav_detail_box builds
            // RouteDetailBinding2, and layout_nav_detail_box1 builds RouteDetailBinding.
            return new RouteDetailBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nav_detail_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVINSTRUCTION: {
          if ("layout/item_nav_instruction_0".equals(tag)) {
            // This is the first of the two cases that build NavInstructionBinding. The other is
            // layout_nav_top_instruction, local id 94.
            return new NavInstructionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nav_instruction is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVROUTINGBOX: {
          if ("layout/item_nav_routing_box_0".equals(tag)) {
            // item_nav_routing_box builds NavDetailBinding, while layout_nav_routing_box builds
            // DirectionsPanelBindingImpl.
            return new NavDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nav_routing_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACECOMMENT: {
          if ("layout/item_place_comment_0".equals(tag)) {
            // item_place_comment builds ReportItemBinding.
            return new ReportItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACEEMKANAT: {
          if ("layout/item_place_emkanat_0".equals(tag)) {
            // item_place_emkanat builds CircleNameBindingImpl.
            return new CircleNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place_emkanat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACEFILTER: {
          if ("layout/item_place_filter_0".equals(tag)) {
            return new NearbyPlaceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACEPRODUCT: {
          if ("layout/item_place_product_0".equals(tag)) {
            return new PlaceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACEWIDGETMORE: {
          if ("layout/item_place_widget_more_0".equals(tag)) {
            return new PlaceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place_widget_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRIVATECHATLIST: {
          if ("layout/item_private_chat_list_0".equals(tag)) {
            // item_private_chat_list builds OnlineUserItemBinding, while its shimmer counterpart,
            // shimmer_private_chat_list, builds UserItemBinding.
            return new OnlineUserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_private_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROADGUIDESLIDE: {
          if ("layout/item_road_guide_slide_0".equals(tag)) {
            return new ItemSlideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_road_guide_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWPARENT: {
          if ("layout/item_row_parent_0".equals(tag)) {
            return new CategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWPARENTAROUNDME: {
          if ("layout/item_row_parent_around_me_0".equals(tag)) {
            return new AvatarCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_parent_around_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWTABPARENT: {
          if ("layout/item_row_tab_parent_0".equals(tag)) {
            return new RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_tab_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDPLACE: {
          if ("layout/item_saved_place_0".equals(tag)) {
            // The saved-place and saved-route rows build AdapterItemBinding and
            // AdapterItemBinding2 respectively. The two layouts are told apart by their tags and
            // local ids, not by the binding names.
            return new AdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_place is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDROUTE: {
          if ("layout/item_saved_route_0".equals(tag)) {
            return new AdapterItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHNAVIGATION: {
          if ("layout/item_search_navigation_0".equals(tag)) {
            return new PlaceDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWHEREGROUPMEMBER: {
          if ("layout/item_where_group_member_0".equals(tag)) {
            return new GroupMemberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_where_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWHOWHERELIST: {
          if ("layout/item_who_where_list_0".equals(tag)) {
            // item_who_where_list builds GroupItemBindingImpl.
            return new GroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_who_where_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOPYRIGHTOSM: {
          if ("layout/layout_copyright_osm_0".equals(tag)) {
            // layout_copyright_osm builds EmptyLayoutBinding.
            return new EmptyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_copyright_osm is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNAVDETAILBOX: {
          if ("layout/layout_nav_detail_box_0".equals(tag)) {
            return new RouteDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nav_detail_box is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNAVDETAILBOX1: {
          if ("layout/layout_nav_detail_box1_0".equals(tag)) {
            // layout_nav_detail_box1 builds plain RouteDetailBinding. The numeral suffixes of the
            // layouts and of the binding classes do not line up.
            return new RouteDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nav_detail_box1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNAVROUTINGBOX: {
          if ("layout/layout_nav_routing_box_0".equals(tag)) {
            // layout_nav_routing_box builds DirectionsPanelBindingImpl.
            return new DirectionsPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nav_routing_box is invalid. Received: " + tag);
        }
        // The map screens' top instruction panel is the instruction row's views (DirectionsPanelBaseBinding).
        case  LAYOUT_LAYOUTNAVTOPINSTRUCTION: {
          if ("layout/layout_nav_top_instruction_0".equals(tag)) {
            // layout_nav_top_instruction accepts only its own tag. An item_nav_instruction root
            // passed with this layout's id still throws, even though both cases would build the
            // same class.
            return new NavInstructionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nav_top_instruction is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPASSWORDCHANGE: {
          if ("layout/layout_password_change_0".equals(tag)) {
            return new ChangePassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_password_change is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPECIFICATIONSUSER: {
          if ("layout/layout_specifications_user_0".equals(tag)) {
            return new LayoutSpecificationsUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_specifications_user is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERAROUNDMEMAINPLACE: {
          if ("layout/shimmer_aroundme_main_place_0".equals(tag)) {
            return new ShimmerAroundmeMainPlaceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_aroundme_main_place is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERMESSAGESENDRECEIVED: {
          if ("layout/shimmer_message_send_received_0".equals(tag)) {
            // shimmer_message_send_received builds ChatMessagesBinding.
            return new ChatMessagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_message_send_received is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERPLACEFILTERLIST: {
          if ("layout/shimmer_place_filter_list_0".equals(tag)) {
            return new PlaceItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_place_filter_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERPRIVATECHATLIST: {
          if ("layout/shimmer_private_chat_list_0".equals(tag)) {
            return new UserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_private_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERWHOWHERELIST: {
          if ("layout/shimmer_who_where_list_0".equals(tag)) {
            // shimmer_who_where_list builds GroupPhotoItemBinding.
            return new GroupPhotoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_who_where_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDPLACELIST: {
          if ("layout/fragment_saved_place_list_0".equals(tag)) {
            // fragment_saved_place_list, local id 102, is the last case. It is reached only after
            // the first switch has fallen through.
            return new SavedPlaceListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved_place_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in the table, which gives 0, or when a local id of 50 or
    // less has no case in the first switch. Known ids with a case always return or throw before
    // this line.
    return null;
  }

  /**
   * Handles a layout given as several root views. Only the first view's tag is examined, and only
   * when layoutId is in the table. No case builds a binding from an array of roots, so the method
   * either throws for a tagless first view or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the index below never goes
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup uses the same table as the single-view overload. An unknown layout id gives 0 and
    // skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is taken from the first root only. The tags of any other roots in the array are
      // not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for ids not in the table and for known ids whose first view carries a tag.
    return null;
  }

}
