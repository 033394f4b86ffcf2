package de.valdenia.app000000752;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int dp72 = 0x7f040000;
    }
    public static final class drawable {
        public static final int header = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int ic_media_next = 0x7f020002;
        public static final int ic_media_play = 0x7f020003;
        public static final int ic_media_previous = 0x7f020004;
        public static final int ic_media_rew = 0x7f020005;
        public static final int ic_menu_back = 0x7f020006;
        public static final int ic_menu_forward = 0x7f020007;
        public static final int ic_menu_refresh = 0x7f020008;
        public static final int ic_menu_revert = 0x7f020009;
        public static final int ic_menu_stop = 0x7f02000a;
        public static final int icon_8ball = 0x7f02000b;
        public static final int icon_balloon = 0x7f02000c;
        public static final int icon_bank = 0x7f02000d;
        public static final int icon_book = 0x7f02000e;
        public static final int icon_butterfly = 0x7f02000f;
        public static final int icon_calendar = 0x7f020010;
        public static final int icon_cardclubs = 0x7f020011;
        public static final int icon_city = 0x7f020012;
        public static final int icon_coffee = 0x7f020013;
        public static final int icon_controller = 0x7f020014;
        public static final int icon_dogpaw = 0x7f020015;
        public static final int icon_envelope = 0x7f020016;
        public static final int icon_food = 0x7f020017;
        public static final int icon_forkandknife = 0x7f020018;
        public static final int icon_gradhat = 0x7f020019;
        public static final int icon_group = 0x7f02001a;
        public static final int icon_guitar = 0x7f02001b;
        public static final int icon_heart = 0x7f02001c;
        public static final int icon_house = 0x7f02001d;
        public static final int icon_landscape = 0x7f02001e;
        public static final int icon_linechart = 0x7f02001f;
        public static final int icon_martini = 0x7f020020;
        public static final int icon_movie = 0x7f020021;
        public static final int icon_newspaper = 0x7f020022;
        public static final int icon_note = 0x7f020023;
        public static final int icon_palette = 0x7f020024;
        public static final int icon_phone = 0x7f020025;
        public static final int icon_piggybank = 0x7f020026;
        public static final int icon_presentation = 0x7f020027;
        public static final int icon_pricetag = 0x7f020028;
        public static final int icon_puzzle = 0x7f020029;
        public static final int icon_sailboat = 0x7f02002a;
        public static final int icon_shoppingcart = 0x7f02002b;
        public static final int icon_suitcase = 0x7f02002c;
        public static final int icon_umbrella = 0x7f02002d;
        public static final int icon_wrench = 0x7f02002e;
        public static final int splash_screen = 0x7f02002f;
    }
    public static final class id {
        public static final int goto_first = 0x7f070024;
        public static final int goto_last = 0x7f070025;
        public static final int text = 0x7f070026;
        public static final int list_item_ll = 0x7f070027;
        public static final int list_item_ll_text = 0x7f070028;
        public static final int tabitem_ll = 0x7f07002a;
        public static final int tabitem_vi_seperator_left = 0x7f07002b;
        public static final int tabitem_ll_tabcontent = 0x7f07002c;
        public static final int tabitem_iv = 0x7f07002d;
        public static final int tabitem_tv = 0x7f07002e;
        public static final int tabitem_vi_selected = 0x7f07002f;
        public static final int content = 0x7f070018;
        public static final int frag_tabs = 0x7f070004;
        public static final int frag_content = 0x7f07001f;
        public static final int frag_media = 0x7f070020;
        public static final int frag_rss = 0x7f070021;
        public static final int rss_handle = 0x7f070019;
        public static final int frag_webview = 0x7f070023;
        public static final int menu_wv_back = 0x7f070033;
        public static final int menu_wv_forward = 0x7f070034;
        public static final int menu_wv_revert = 0x7f070035;
        public static final int menu_wv_refresh = 0x7f070036;
        public static final int menu_wv_stop = 0x7f070037;
        public static final int loading_tv = 0x7f070000;
        public static final int loading_progressBar = 0x7f070001;
        public static final int main_progressbar = 0x7f070002;
        public static final int main_iv_header = 0x7f070003;
        public static final int main_ll_adview = 0x7f070005;
        public static final int pager = 0x7f070006;
        public static final int main_ll_tabbar = 0x7f070007;
        public static final int main_ll_tab = 0x7f070008;
        public static final int main_ll_tab_sperator = 0x7f070009;
        public static final int main_iv_tab1 = 0x7f07000a;
        public static final int main_tv_tab1 = 0x7f07000b;
        public static final int main_ll_tab_active = 0x7f07000c;
        public static final int main_ll_tabbar_bottom = 0x7f07000d;
        public static final int main_ll_list = 0x7f07000e;
        public static final int main_ll_list_item = 0x7f07000f;
        public static final int list_item_picture = 0x7f070010;
        public static final int main_ll_list_item_text = 0x7f070011;
        public static final int list_item_title = 0x7f070012;
        public static final int list_item_description = 0x7f070013;
        public static final int main_ll_list_sperator = 0x7f070014;
        public static final int media_listview = 0x7f070015;
        public static final int rss_listview = 0x7f070016;
        public static final int rss_slidingDrawer = 0x7f070017;
        public static final int rss_ll_navigation = 0x7f07001a;
        public static final int rss_btn_prev = 0x7f07001b;
        public static final int rss_btn_back = 0x7f07001c;
        public static final int rss_btn_next = 0x7f07001d;
        public static final int rss_webview = 0x7f07001e;
        public static final int tabhost_ll = 0x7f070022;
        public static final int list_item_vi_sperator = 0x7f070029;
        public static final int tabhost_item_rl = 0x7f070030;
        public static final int tabhost_item_tv_title = 0x7f070031;
        public static final int tabhost_item_iv_icon = 0x7f070032;
    }
    public static final class layout {
        public static final int act_loading = 0x7f030000;
        public static final int act_main = 0x7f030001;
        public static final int act_main_new = 0x7f030002;
        public static final int act_media = 0x7f030003;
        public static final int act_rss = 0x7f030004;
        public static final int act_start = 0x7f030005;
        public static final int frag_content = 0x7f030006;
        public static final int frag_media = 0x7f030007;
        public static final int frag_rss = 0x7f030008;
        public static final int frag_tab_host = 0x7f030009;
        public static final int frag_webview = 0x7f03000a;
        public static final int fragment_pager = 0x7f03000b;
        public static final int fragment_pager_list = 0x7f03000c;
        public static final int list_item_media = 0x7f03000d;
        public static final int list_item_rss = 0x7f03000e;
        public static final int tab_item = 0x7f03000f;
        public static final int tabhost_item = 0x7f030010;
    }
    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int config_file = 0x7f050001;
        public static final int config_xml_file = 0x7f050002;
        public static final int config_zip_file = 0x7f050003;
        public static final int intent_extra_url = 0x7f050004;
        public static final int str_loading = 0x7f050005;
        public static final int str_no_internet = 0x7f050006;
        public static final int str_error_rss = 0x7f050007;
        public static final int act_not_found_pdf = 0x7f050008;
        public static final int yes = 0x7f050009;
        public static final int no_thanks = 0x7f05000a;
        public static final int menu_back = 0x7f05000b;
        public static final int menu_forward = 0x7f05000c;
        public static final int menu_refresh = 0x7f05000d;
        public static final int menu_revert = 0x7f05000e;
        public static final int menu_stop = 0x7f05000f;
        public static final int ivcd_tabicon = 0x7f050010;
        public static final int ivcd_listicon = 0x7f050011;
        public static final int ivcd_rss_nav_play = 0x7f050012;
        public static final int ivcd_rss_nav_prev = 0x7f050013;
        public static final int ivcd_rss_nav_next = 0x7f050014;
        public static final int color_blue = 0x7f050015;
        public static final int color_blue_dark = 0x7f050016;
        public static final int color_lila = 0x7f050017;
        public static final int color_lila_dark = 0x7f050018;
        public static final int color_green = 0x7f050019;
        public static final int color_green_dark = 0x7f05001a;
        public static final int color_orange = 0x7f05001b;
        public static final int color_orange_dark = 0x7f05001c;
        public static final int color_red = 0x7f05001d;
        public static final int color_red_dark = 0x7f05001e;
        public static final int str_error_config = 0x7f05001f;
    }
    public static final class menu {
        public static final int menu_webview = 0x7f060000;
    }
}
