package com.melnovio.dida;

public final class R {
    private R() {}

    public static final class anim {
        public static int download_confirm_dialog_slide_right_in = 2130772009;

        public static int download_confirm_dialog_slide_up = 2130772010;

        public static int menu_bottom_in = 2130772031;

        public static int menu_bottom_out = 2130772032;

        public static int move = 2130772033;

        public static int recyleview = 2130772039;

        public static int slide_in_bottom = 2130772042;

        public static int slide_out_up = 2130772043;

        private anim() {}
    }

    public static final class attr {
        public static int borderWidth = 2130968674;

        public static int civ_border_color = 2130968751;

        public static int civ_border_overlay = 2130968752;

        public static int civ_border_width = 2130968753;

        public static int civ_fill_color = 2130968754;

        public static int currentvalue = 2130968844;

        public static int init_lazy_item_offset = 2130969043;

        public static int isShowDesc = 2130969051;

        public static int maxvalue = 2130969317;

        public static int progressColor = 2130969439;

        public static int progressDesc = 2130969440;

        public static int progressDescColor = 2130969441;

        public static int progressRadius = 2130969442;

        public static int ratio = 2130969476;

        public static int scale = 2130969497;

        public static int shimmer_auto_start = 2130969520;

        public static int shimmer_base_alpha = 2130969521;

        public static int shimmer_base_color = 2130969522;

        public static int shimmer_clip_to_children = 2130969523;

        public static int shimmer_colored = 2130969524;

        public static int shimmer_direction = 2130969525;

        public static int shimmer_dropoff = 2130969526;

        public static int shimmer_duration = 2130969527;

        public static int shimmer_fixed_height = 2130969528;

        public static int shimmer_fixed_width = 2130969529;

        public static int shimmer_height_ratio = 2130969530;

        public static int shimmer_highlight_alpha = 2130969531;

        public static int shimmer_highlight_color = 2130969532;

        public static int shimmer_intensity = 2130969533;

        public static int shimmer_repeat_count = 2130969534;

        public static int shimmer_repeat_delay = 2130969535;

        public static int shimmer_repeat_mode = 2130969536;

        public static int shimmer_shape = 2130969537;

        public static int shimmer_tilt = 2130969538;

        public static int shimmer_width_ratio = 2130969539;

        private attr() {}
    }

    public static final class color {
        public static int black1 = 2131099684;

        public static int black_transparent_20 = 2131099685;

        public static int black_transparent_80 = 2131099686;

        public static int colcor1 = 2131099702;

        public static int colcor10 = 2131099703;

        public static int colcor11 = 2131099704;

        public static int colcor12 = 2131099705;

        public static int colcor13 = 2131099706;

        public static int colcor14 = 2131099707;

        public static int colcor15 = 2131099708;

        public static int colcor16 = 2131099709;

        public static int colcor17 = 2131099710;

        public static int colcor18 = 2131099711;

        public static int colcor19 = 2131099712;

        public static int colcor2 = 2131099713;

        public static int colcor20 = 2131099714;

        public static int colcor21 = 2131099715;

        public static int colcor22 = 2131099716;

        public static int colcor23 = 2131099717;

        public static int colcor24 = 2131099718;

        public static int colcor25 = 2131099719;

        public static int colcor26 = 2131099720;

        public static int colcor27 = 2131099721;

        public static int colcor28 = 2131099722;

        public static int colcor3 = 2131099723;

        public static int colcor4 = 2131099724;

        public static int colcor5 = 2131099725;

        public static int colcor6 = 2131099726;

        public static int colcor7 = 2131099727;

        public static int colcor8 = 2131099728;

        public static int colcor9 = 2131099729;

        public static int colorAccent = 2131099730;

        public static int colorPrimary = 2131099731;

        public static int colorPrimaryDark = 2131099732;

        public static int color_vedio = 2131099733;

        public static int dialog_bg = 2131099774;

        public static int newcolcor1 = 2131099966;

        public static int newcolcor3 = 2131099967;

        public static int text_done = 2131100014;

        public static int text_none = 2131100015;

        public static int tran = 2131100018;

        public static int transparent = 2131100019;

        public static int white = 2131100028;

        public static int write_transparent_20 = 2131100029;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;

        public static int activity_vertical_margin = 2131165267;

        public static int font1 = 2131165338;

        public static int font10 = 2131165339;

        public static int font2 = 2131165340;

        public static int font3 = 2131165341;

        public static int font4 = 2131165342;

        public static int font5 = 2131165343;

        public static int font6 = 2131165344;

        public static int font7 = 2131165345;

        public static int font8 = 2131165346;

        public static int font9 = 2131165347;

        public static int pading = 2131165853;

        private dimen() {}
    }

    public static final class drawable {
        public static int background_jump = 2131230808;

        public static int background_zone = 2131230809;

        public static int bg_corner = 2131230810;

        public static int bg_disagree = 2131230811;

        public static int bg_edit = 2131230812;

        public static int bg_grey = 2131230813;

        public static int bg_item_line = 2131230814;

        public static int bg_open = 2131230815;

        public static int bg_open1 = 2131230816;

        public static int bg_reward_title = 2131230817;

        public static int bg_search = 2131230818;

        public static int bg_show_enable = 2131230819;

        public static int bg_show_unenable = 2131230820;

        public static int bg_silde_blue = 2131230821;

        public static int bg_silde_grey = 2131230822;

        public static int bg_write = 2131230823;

        public static int bg_yellow = 2131230824;

        public static int bottom_1 = 2131230826;

        public static int bottom_my = 2131230827;

        public static int bottom_speed = 2131230828;

        public static int bottom_two = 2131230829;

        public static int btn_gettime = 2131230834;

        public static int button_bg = 2131230839;

        public static int corners_game_speed = 2131230840;

        public static int download_confirm_background_confirm = 2131230848;

        public static int download_confirm_background_landscape = 2131230849;

        public static int download_confirm_background_portrait = 2131230850;

        public static int ic_dashboard_black_24dp = 2131230862;

        public static int ic_download_confirm_close = 2131230863;

        public static int ic_home_black_24dp = 2131230864;

        public static int ic_launcher = 2131230866;

        public static int ic_launcher_background = 2131230867;

        public static int ic_launcher_foreground = 2131230868;

        public static int ic_notifications_black_24dp = 2131230880;

        public static int indicate_default = 2131230892;

        public static int indicate_red = 2131230893;

        public static int item_radio_check = 2131230894;

        public static int item_radio_uncheck = 2131230895;

        public static int popup_dialog_bg = 2131231430;

        public static int progress_bg = 2131231432;

        public static int progress_button = 2131231433;

        public static int progress_speed = 2131231434;

        public static int progress_video = 2131231435;

        public static int progressanim = 2131231436;

        public static int progressstyle = 2131231437;

        public static int radio_btn_check = 2131231438;

        public static int radiobutton_select = 2131231439;

        public static int seekbar = 2131231453;

        public static int speedline = 2131231454;

        public static int splash_theme = 2131231455;

        public static int tab_line = 2131231456;

        public static int tab_select = 2131231457;

        public static int zone_bg = 2131231498;

        private drawable() {}
    }

    public static final class id {
        public static int background = 2131296344;

        public static int banner = 2131296345;

        public static int bottom_to_top = 2131296361;

        public static int btn_cancal = 2131296364;

        public static int btn_check = 2131296365;

        public static int btn_ok = 2131296366;

        public static int btn_pwdshow = 2131296367;

        public static int bu_adtime = 2131296369;

        public static int bu_button = 2131296370;

        public static int bu_login = 2131296371;

        public static int bu_logout = 2131296372;

        public static int bu_recharge = 2131296373;

        public static int button = 2131296374;

        public static int button_game = 2131296381;

        public static int button_my = 2131296382;

        public static int button_notifications = 2131296383;

        public static int button_speed = 2131296384;

        public static int callus = 2131296385;

        public static int cancel_tv = 2131296388;

        public static int cb_agree = 2131296389;

        public static int common_dialog_bottom_ll = 2131296417;

        public static int common_dialog_cancel_tv = 2131296418;

        public static int common_dialog_close_iv = 2131296419;

        public static int common_dialog_confirm_tv = 2131296420;

        public static int common_dialog_message_tv = 2131296421;

        public static int common_dialog_message_tv2 = 2131296422;

        public static int common_dialog_message_tv3 = 2131296423;

        public static int common_dialog_message_tv4 = 2131296424;

        public static int common_dialog_title_tv = 2131296425;

        public static int common_dialog_top_rl = 2131296426;

        public static int common_dialog_vertical_line = 2131296427;

        public static int confirm_tv = 2131296429;

        public static int container = 2131296430;

        public static int content = 2131296431;

        public static int download_confirm_close = 2131296466;

        public static int download_confirm_confirm = 2131296467;

        public static int download_confirm_content = 2131296468;

        public static int download_confirm_holder = 2131296469;

        public static int download_confirm_progress_bar = 2131296470;

        public static int download_confirm_reload_button = 2131296471;

        public static int download_confirm_root = 2131296472;

        public static int et_email = 2131296493;

        public static int et_phonenumber = 2131296494;

        public static int et_search = 2131296495;

        public static int et_verify_code = 2131296496;

        public static int etcardid = 2131296497;

        public static int etname = 2131296498;

        public static int framelayout = 2131296531;

        public static int get_verify_code = 2131296533;

        public static int gridview = 2131296540;

        public static int guide = 2131296543;

        public static int is_ad_valid_button = 2131296569;

        public static int iv_bg = 2131296579;

        public static int iv_close = 2131296582;

        public static int iv_delect = 2131296585;

        public static int iv_free = 2131296588;

        public static int iv_icon = 2131296589;

        public static int iv_image = 2131296590;

        public static int iv_image1 = 2131296591;

        public static int iv_image2 = 2131296592;

        public static int iv_image3 = 2131296593;

        public static int iv_img = 2131296594;

        public static int iv_jump = 2131296595;

        public static int iv_more = 2131296597;

        public static int iv_more2 = 2131296598;

        public static int iv_one = 2131296626;

        public static int iv_one1 = 2131296627;

        public static int iv_setting = 2131296629;

        public static int iv_speed = 2131296630;

        public static int iv_speedbg = 2131296631;

        public static int iv_two = 2131296633;

        public static int iv_two1 = 2131296634;

        public static int jz_video = 2131296655;

        public static int label = 2131297316;

        public static int left_to_right = 2131297325;

        public static int leftimageview = 2131297326;

        public static int linear = 2131297330;

        public static int linearLayout1 = 2131297331;

        public static int ll_cancal = 2131297336;

        public static int ll_content = 2131297337;

        public static int ll_data = 2131297338;

        public static int ll_free = 2131297340;

        public static int ll_gogame = 2131297341;

        public static int ll_item = 2131297342;

        public static int ll_line = 2131297343;

        public static int ll_none = 2131297350;

        public static int ll_notic2 = 2131297351;

        public static int ll_notic3 = 2131297352;

        public static int ll_notice = 2131297353;

        public static int ll_notice1 = 2131297354;

        public static int ll_pop = 2131297355;

        public static int ll_qq = 2131297356;

        public static int ll_state = 2131297359;

        public static int ll_switchMode = 2131297360;

        public static int ll_title = 2131297362;

        public static int ll_top = 2131297363;

        public static int ll_version = 2131297364;

        public static int llup = 2131297367;

        public static int load_ad_and_show_ad_button = 2131297368;

        public static int load_ad_button = 2131297369;

        public static int message = 2131297582;

        public static int nav_view = 2131297619;

        public static int pb = 2131297649;

        public static int pd_tips = 2131297651;

        public static int progressBar1 = 2131297663;

        public static int radial = 2131297668;

        public static int radioGroup = 2131297670;

        public static int rb_ali = 2131297672;

        public static int rb_paypal = 2131297673;

        public static int rb_wechat = 2131297674;

        public static int recyleview = 2131297678;

        public static int refreshLayout = 2131297679;

        public static int request_token = 2131297683;

        public static int restart = 2131297684;

        public static int reverse = 2131297687;

        public static int right_to_left = 2131297693;

        public static int rightimageview = 2131297694;

        public static int rl_bottom = 2131297695;

        public static int rl_coutent = 2131297697;

        public static int rl_image = 2131297698;

        public static int rl_phone = 2131297700;

        public static int rlgogame = 2131297706;

        public static int seekbar = 2131297772;

        public static int show_ad_button = 2131297783;

        public static int show_ad_button_activity = 2131297784;

        public static int speed_switch = 2131297795;

        public static int splash_container = 2131297797;

        public static int split = 2131297803;

        public static int split1 = 2131297804;

        public static int switchs_mode = 2131297832;

        public static int tabLayout = 2131297833;

        public static int tablayout = 2131297835;

        public static int text2 = 2131297855;

        public static int text3 = 2131297856;

        public static int textView = 2131297862;

        public static int title = 2131297875;

        public static int title_layout = 2131297879;

        public static int title_right_text = 2131297880;

        public static int titletextview = 2131297882;

        public static int top_to_bottom = 2131297886;

        public static int tv_actice = 2131297909;

        public static int tv_ad1 = 2131297911;

        public static int tv_ad2 = 2131297912;

        public static int tv_agree = 2131297913;

        public static int tv_areacode = 2131297919;

        public static int tv_back = 2131297921;

        public static int tv_cancal = 2131297923;

        public static int tv_cancel = 2131297924;

        public static int tv_change = 2131297925;

        public static int tv_confirm = 2131297926;

        public static int tv_desc = 2131297928;

        public static int tv_desc1 = 2131297929;

        public static int tv_desc2 = 2131297930;

        public static int tv_desc3 = 2131297931;

        public static int tv_down = 2131297934;

        public static int tv_email = 2131297938;

        public static int tv_forget = 2131297940;

        public static int tv_fuhao = 2131297941;

        public static int tv_gamedesc = 2131297942;

        public static int tv_getTime = 2131297943;

        public static int tv_getupload = 2131297944;

        public static int tv_goto = 2131297946;

        public static int tv_hot = 2131297947;

        public static int tv_jump = 2131297948;

        public static int tv_line = 2131297949;

        public static int tv_line1 = 2131297950;

        public static int tv_line2 = 2131297951;

        public static int tv_line3 = 2131297952;

        public static int tv_line_email = 2131297953;

        public static int tv_line_phone = 2131297954;

        public static int tv_log = 2131297956;

        public static int tv_log1 = 2131297957;

        public static int tv_mima = 2131297958;

        public static int tv_money2 = 2131297959;

        public static int tv_name = 2131297960;

        public static int tv_noticemore = 2131297976;

        public static int tv_number = 2131297977;

        public static int tv_one = 2131297978;

        public static int tv_one1 = 2131297979;

        public static int tv_one_1 = 2131297980;

        public static int tv_one_2 = 2131297981;

        public static int tv_one_3 = 2131297982;

        public static int tv_online = 2131297983;

        public static int tv_pay = 2131297984;

        public static int tv_phone = 2131297987;

        public static int tv_pin1 = 2131297988;

        public static int tv_pin2 = 2131297989;

        public static int tv_price = 2131297990;

        public static int tv_progress = 2131297991;

        public static int tv_qq = 2131297992;

        public static int tv_resetnet = 2131297993;

        public static int tv_sale_price = 2131297994;

        public static int tv_service = 2131297995;

        public static int tv_show2 = 2131297996;

        public static int tv_speed = 2131298000;

        public static int tv_switch = 2131298001;

        public static int tv_system = 2131298002;

        public static int tv_text = 2131298003;

        public static int tv_text1 = 2131298004;

        public static int tv_text2 = 2131298005;

        public static int tv_text3 = 2131298006;

        public static int tv_text4 = 2131298007;

        public static int tv_time = 2131298008;

        public static int tv_time1 = 2131298009;

        public static int tv_time2 = 2131298010;

        public static int tv_title = 2131298011;

        public static int tv_title1 = 2131298012;

        public static int tv_title2 = 2131298013;

        public static int tv_title3 = 2131298014;

        public static int tv_two = 2131298015;

        public static int tv_two1 = 2131298016;

        public static int tv_two_1 = 2131298017;

        public static int tv_two_2 = 2131298018;

        public static int tv_two_3 = 2131298019;

        public static int tv_two_4 = 2131298020;

        public static int tv_two_5 = 2131298021;

        public static int tv_two_6 = 2131298022;

        public static int tv_type = 2131298023;

        public static int tv_up = 2131298024;

        public static int tv_updata = 2131298025;

        public static int tv_useragreement = 2131298026;

        public static int tv_version = 2131298027;

        public static int tv_yh = 2131298050;

        public static int tv_ys = 2131298051;

        public static int tv_zhuxiao = 2131298052;

        public static int tv_zone = 2131298053;

        public static int view = 2131298072;

        public static int viewPager = 2131298073;

        public static int view_line = 2131298074;

        public static int view_line0 = 2131298075;

        public static int view_log = 2131298076;

        public static int view_log1 = 2131298077;

        public static int view_mima = 2131298078;

        public static int view_pager = 2131298080;

        public static int viewpager = 2131298087;

        public static int wb_tencentver = 2131298093;

        public static int webview = 2131298094;

        private id() {}
    }

    public static final class layout {
        public static int activity_addgame = 2131492892;

        public static int activity_detials = 2131492893;

        public static int activity_guide = 2131492894;

        public static int activity_main = 2131492895;

        public static int activity_main_login = 2131492896;

        public static int activity_more = 2131492897;

        public static int activity_more_game = 2131492898;

        public static int activity_notice = 2131492899;

        public static int activity_reward_video = 2131492900;

        public static int activity_reward_video1 = 2131492901;

        public static int activity_search = 2131492902;

        public static int activity_setting = 2131492903;

        public static int activity_speed = 2131492905;

        public static int activity_splash = 2131492906;

        public static int activity_webview = 2131492907;

        public static int activity_welcome_guide = 2131492908;

        public static int auth_dialog = 2131492910;

        public static int dialog_acitve = 2131492928;

        public static int dialog_getpermiss = 2131492929;

        public static int dialog_getpermissl = 2131492930;

        public static int dialog_progress = 2131492931;

        public static int dialog_service = 2131492932;

        public static int dialog_showad = 2131492933;

        public static int dialog_store_permiss = 2131492934;

        public static int download_confirm_dialog = 2131492935;

        public static int fragement_game_home = 2131492937;

        public static int fragement_home = 2131492938;

        public static int fragement_notice = 2131492939;

        public static int fragement_persion = 2131492940;

        public static int fragement_speed = 2131492941;

        public static int fragement_speed_item = 2131492942;

        public static int fragment_first = 2131492943;

        public static int game_item = 2131492944;

        public static int item_banner = 2131492949;

        public static int item_fragement_mynotice = 2131492950;

        public static int item_fragement_notice = 2131492951;

        public static int item_game = 2131492952;

        public static int item_horizontal = 2131492953;

        public static int item_line = 2131492954;

        public static int item_notice = 2131492955;

        public static int item_recharge = 2131492956;

        public static int item_spinner = 2131492957;

        public static int item_zone = 2131492958;

        public static int layout_float = 2131493144;

        public static int page_code_login = 2131493264;

        public static int page_code_oversea_login = 2131493265;

        public static int page_password_login = 2131493266;

        public static int page_password_oversealogin = 2131493267;

        public static int page_password_set = 2131493268;

        public static int popu_line = 2131493269;

        public static int popup_dialog = 2131493270;

        public static int popuwindow = 2131493271;

        public static int recharge = 2131493288;

        public static int recharge_popuwindow = 2131493289;

        public static int tablayout_item = 2131493317;

        public static int title_general = 2131493334;

        public static int zone_popuwindow = 2131493369;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {}
    }

    public static final class mipmap {
        public static int addno = 2131623936;

        public static int addok = 2131623937;

        public static int app_delete = 2131623938;

        public static int bg_free_charge = 2131623940;

        public static int bg_vedio = 2131623941;

        public static int btn_gettime = 2131623942;

        public static int btn_gettime1 = 2131623943;

        public static int default_icon = 2131623944;

        public static int delect3 = 2131623945;

        public static int dialog_gettime_bg = 2131623946;

        public static int empoty = 2131623947;

        public static int eye_close = 2131623948;

        public static int eye_open = 2131623949;

        public static int free = 2131623950;

        public static int freeleft = 2131623951;

        public static int ic_launcher = 2131623953;

        public static int ic_launcher_background = 2131623954;

        public static int ic_launcher_foreground = 2131623955;

        public static int ic_launcher_round = 2131623956;

        public static int ic_popup_dialog_close = 2131623958;

        public static int icon_arrow = 2131623960;

        public static int icon_back = 2131623961;

        public static int icon_back_black = 2131623962;

        public static int icon_code = 2131623963;

        public static int icon_code2 = 2131623964;

        public static int icon_effect = 2131623965;

        public static int icon_game = 2131623966;

        public static int icon_game2 = 2131623967;

        public static int icon_hot = 2131623968;

        public static int icon_img1 = 2131623969;

        public static int icon_img2 = 2131623970;

        public static int icon_img3 = 2131623971;

        public static int icon_lanch = 2131623972;

        public static int icon_logo = 2131623973;

        public static int icon_more = 2131623974;

        public static int icon_news = 2131623975;

        public static int icon_news2 = 2131623976;

        public static int icon_online = 2131623977;

        public static int icon_our = 2131623978;

        public static int icon_our2 = 2131623979;

        public static int icon_phone = 2131623980;

        public static int icon_qq = 2131623981;

        public static int icon_round = 2131623982;

        public static int icon_setting = 2131623983;

        public static int icon_sh = 2131623984;

        public static int icon_speed = 2131623985;

        public static int icon_speed2 = 2131623986;

        public static int img = 2131623987;

        public static int img_1 = 2131623988;

        public static int img_vip = 2131623989;

        public static int lanch1 = 2131623990;

        public static int lanch2 = 2131623991;

        public static int lanch3 = 2131623992;

        public static int lanch4 = 2131623993;

        public static int lanch5 = 2131623994;

        public static int load = 2131623997;

        public static int loadicon = 2131623998;

        public static int logo_app = 2131623999;

        public static int no1 = 2131624000;

        public static int no2 = 2131624001;

        public static int no3 = 2131624002;

        public static int notice = 2131624003;

        public static int ondday_no = 2131624004;

        public static int ondday_ok = 2131624005;

        public static int pay_1 = 2131624006;

        public static int pay_2 = 2131624007;

        public static int pay_3 = 2131624008;

        public static int pay_4 = 2131624009;

        public static int pay_5 = 2131624010;

        public static int pay_bottom = 2131624011;

        public static int q = 2131624012;

        public static int rechage_china = 2131624013;

        public static int recharge_active = 2131624014;

        public static int recharge_ali = 2131624015;

        public static int recharge_desc = 2131624016;

        public static int recharge_desc2 = 2131624017;

        public static int recharge_google = 2131624018;

        public static int recharge_icon = 2131624019;

        public static int recharge_oversea = 2131624020;

        public static int recharge_paypal = 2131624021;

        public static int recharge_wx = 2131624022;

        public static int search = 2131624025;

        public static int serach_2 = 2131624026;

        public static int sock = 2131624027;

        public static int speed_detial = 2131624028;

        public static int speedloding = 2131624029;

        public static int splash = 2131624030;

        public static int type_bg = 2131624031;

        public static int you = 2131624037;

        public static int zixun = 2131624038;

        private mipmap() {}
    }

    public static final class string {
        public static int about_title = 2131820594;

        public static int action_deselect = 2131820595;

        public static int action_open = 2131820596;

        public static int action_scan_vpn = 2131820597;

        public static int action_select = 2131820598;

        public static int agree = 2131820607;

        public static int agreement = 2131820608;

        public static int agreement2 = 2131820609;

        public static int app_description = 2131820616;

        public static int app_name = 2131820617;

        public static int background_permission = 2131820638;

        public static int background_permission_description = 2131820639;

        public static int better_permission = 2131820644;

        public static int cancel = 2131820669;

        public static int cancel_pay = 2131820673;

        public static int cannot_findapp = 2131820674;

        public static int change_googleaccount = 2131820677;

        public static int checkOrder = 2131820688;

        public static int check_update = 2131820691;

        public static int check_update_automatic = 2131820692;

        public static int clicksee = 2131820703;

        public static int common_permission_alert = 2131820710;

        public static int common_permission_background_location_fail_hint = 2131820711;

        public static int common_permission_denied = 2131820712;

        public static int common_permission_fail_hint = 2131820713;

        public static int common_permission_goto_setting_page = 2131820714;

        public static int common_permission_granted = 2131820715;

        public static int common_permission_hint = 2131820716;

        public static int common_permission_manual_fail_hint = 2131820717;

        public static int common_permission_media_location_hint_fail = 2131820718;

        public static int community_button = 2131820719;

        public static int content_description_app_icon = 2131820731;

        public static int core = 2131820745;

        public static int core_data_size = 2131820746;

        public static int core_version = 2131820747;

        public static int delete_game = 2131820775;

        public static int disabled = 2131820778;

        public static int disagree = 2131820779;

        public static int documentation_button = 2131820787;

        public static int dynamic_notification = 2131820810;

        public static int enabled = 2131820814;

        public static int error_title = 2131820828;

        public static int expand = 2131820829;

        public static int file_manager_missing = 2131820868;

        public static int funiutext = 2131820875;

        public static int funiutext2 = 2131820876;

        public static int getphpntnumber = 2131820881;

        public static int google_disconnect = 2131820883;

        public static int google_error = 2131820884;

        public static int google_item_unsupport = 2131820885;

        public static int google_timeout = 2131820886;

        public static int google_type_unsupport = 2131820887;

        public static int google_unavailable = 2131820888;

        public static int google_unsupport = 2131820889;

        public static int gotoclose = 2131820890;

        public static int gotodown = 2131820891;

        public static int http_proxy = 2131820895;

        public static int icloud_profile_unsupported = 2131820897;

        public static int import_profile = 2131820913;

        public static int import_profile_message = 2131820914;

        public static int import_remote_profile = 2131820915;

        public static int import_remote_profile_message = 2131820916;

        public static int incorrect_email = 2131820922;

        public static int incorrect_phone = 2131820923;

        public static int info = 2131820924;

        public static int install_error = 2131820928;

        public static int install_to_restart = 2131820930;

        public static int lastorder_paying = 2131820993;

        public static int leaveapp = 2131820994;

        public static int loading = 2131820997;

        public static int logout_info = 2131821005;

        public static int logout_success = 2131821006;

        public static int memory_limit = 2131821065;

        public static int menu_delete = 2131821067;

        public static int menu_export_to_clipboard = 2131821068;

        public static int menu_format = 2131821069;

        public static int menu_hide_system = 2131821070;

        public static int menu_import_from_clipboard = 2131821072;

        public static int menu_redo = 2131821074;

        public static int menu_scan_china_apps = 2131821075;

        public static int menu_share = 2131821076;

        public static int menu_show_system = 2131821077;

        public static int menu_undo = 2131821078;

        public static int message_debug_tools = 2131821080;

        public static int message_import_from_clipboard = 2131821081;

        public static int message_scan_app_error = 2131821083;

        public static int message_scan_app_found = 2131821084;

        public static int message_scan_app_no_apps_found = 2131821085;

        public static int message_scan_vpn = 2131821086;

        public static int message_scanning = 2131821087;

        public static int miuiclosed = 2131821092;

        public static int mobilevip = 2131821094;

        public static int msg_none = 2131821095;

        public static int no_log = 2131821163;

        public static int no_thanks = 2131821166;

        public static int no_updates_available = 2131821167;

        public static int nogameins = 2131821172;

        public static int ok = 2131821181;

        public static int onloading = 2131821184;

        public static int pay_failed = 2131821209;

        public static int pay_success = 2131821210;

        public static int per_app_proxy_description = 2131821212;

        public static int per_app_proxy_mode_exclude = 2131821213;

        public static int per_app_proxy_mode_include = 2131821214;

        public static int per_app_proxy_update_on_change = 2131821215;

        public static int permiss_info = 2131821216;

        public static int permiss_info1 = 2131821217;

        public static int permiss_store_info = 2131821218;

        public static int policy = 2131821226;

        public static int profile = 2131821230;

        public static int profile_auto_update = 2131821231;

        public static int profile_auto_update_interval = 2131821232;

        public static int profile_auto_update_interval_minimum_hint = 2131821233;

        public static int profile_check = 2131821234;

        public static int profile_create = 2131821235;

        public static int profile_edit_content = 2131821236;

        public static int profile_empty = 2131821237;

        public static int profile_import_file = 2131821238;

        public static int profile_input_required = 2131821239;

        public static int profile_last_updated = 2131821240;

        public static int profile_name = 2131821241;

        public static int profile_override_configure = 2131821242;

        public static int profile_override_description = 2131821243;

        public static int profile_share = 2131821244;

        public static int profile_share_url = 2131821245;

        public static int profile_source = 2131821246;

        public static int profile_source_create_new = 2131821247;

        public static int profile_source_import = 2131821248;

        public static int profile_type = 2131821249;

        public static int profile_type_local = 2131821250;

        public static int profile_type_remote = 2131821251;

        public static int profile_update = 2131821252;

        public static int profile_url = 2131821253;

        public static int quick_toggle = 2131821270;

        public static int read_more = 2131821275;

        public static int ready_install = 2131821276;

        public static int request_background_permission = 2131821296;

        public static int resetnet = 2131821298;

        public static int sdk_info = 2131821317;

        public static int search = 2131821318;

        public static int select_coupon = 2131821323;

        public static int service = 2131821331;

        public static int service_error_empty_configuration = 2131821332;

        public static int service_error_missing_notification_permission = 2131821333;

        public static int service_error_missing_permission = 2131821334;

        public static int service_error_title_create_service = 2131821335;

        public static int service_error_title_start_command_server = 2131821336;

        public static int service_error_title_start_service = 2131821337;


        public static int settings_clear_working_directory = 2131821344;

        public static int speeding = 2131821354;

        public static int speedtoswitch = 2131821355;

        public static int startaccelerate = 2131821358;

        public static int status_connections = 2131821385;

        public static int status_connections_inbound = 2131821386;

        public static int status_connections_outbound = 2131821387;

        public static int status_default = 2131821388;

        public static int status_downlink = 2131821389;

        public static int status_goroutines = 2131821390;

        public static int status_memory = 2131821391;

        public static int status_started = 2131821392;

        public static int status_starting = 2131821393;

        public static int status_status = 2131821394;

        public static int status_stopping = 2131821395;

        public static int status_traffic = 2131821396;

        public static int status_traffic_total = 2131821397;

        public static int status_uplink = 2131821398;

        public static int stop = 2131821400;

        public static int sure_btncheck = 2131821403;

        public static int text_addgame_tip = 2131821408;

        public static int text_getcode_failed = 2131821409;

        public static int text_upload_log = 2131821410;

        public static int tips = 2131821416;

        public static int title_app_settings = 2131821421;

        public static int title_configuration = 2131821424;

        public static int title_dashboard = 2131821425;

        public static int title_debug = 2131821426;

        public static int title_edit_configuration = 2131821427;

        public static int title_edit_profile = 2131821428;

        public static int title_game = 2131821429;

        public static int title_groups = 2131821430;

        public static int title_log = 2131821431;

        public static int title_my = 2131821432;

        public static int title_new_profile = 2131821433;

        public static int title_notifications = 2131821434;

        public static int title_overview = 2131821435;

        public static int title_per_app_proxy = 2131821436;

        public static int title_profile_override = 2131821437;

        public static int title_scan_result = 2131821438;

        public static int title_scan_vpn = 2131821439;

        public static int title_settings = 2131821440;

        public static int title_speed = 2131821441;

        public static int toast_app_list_empty = 2131821450;

        public static int toast_clipboard_empty = 2131821451;

        public static int toast_copied_to_clipboard = 2131821452;

        public static int toast_imported_from_clipboard = 2131821453;

        public static int token_error = 2131821454;

        public static int unsupport_5 = 2131821511;

        public static int unsupport_apk = 2131821512;

        public static int unsupport_discount = 2131821513;

        public static int unsupport_mi = 2131821514;

        public static int unsupport_mi_mz_vv = 2131821515;

        public static int unzip = 2131821516;

        public static int upload_success = 2131821517;

        public static int urltest = 2131821519;

        public static int user_cancellation = 2131821527;

        public static int vipexpiration = 2131821536;

        public static int vippausetime = 2131821537;

        public static int vpn_app_type = 2131821545;

        public static int vpn_app_type_other = 2131821546;

        public static int vpn_core_path = 2131821547;

        public static int vpn_core_type = 2131821548;

        public static int vpn_core_type_unknown = 2131821549;

        public static int vpn_golang_version = 2131821551;

        public static int wait_install = 2131821561;

        public static int wait_ping = 2131821562;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131886090;

        public static int CustomTabLayout = 2131886317;

        public static int Dialog_Common = 2131886322;

        public static int DownloadConfirmDialogAnimationRight = 2131886323;

        public static int DownloadConfirmDialogAnimationUp = 2131886324;

        public static int DownloadConfirmDialogFullScreen = 2131886325;

        public static int MyCheckBox = 2131886347;

        public static int MyEditText = 2131886348;

        public static int SettingDialog = 2131886414;

        public static int WelcomeStyle = 2131886661;

        public static int anim_menu_bottom = 2131886868;

        public static int loading_dialog = 2131886881;

        private style() {}
    }

    public static final class styleable {

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#civ_border_color}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * @attr name com.melnovio.dida:civ_border_color
         */
        public static int CircleImageView_civ_border_color = 0;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#civ_border_overlay}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * @attr name com.melnovio.dida:civ_border_overlay
         */
        public static int CircleImageView_civ_border_overlay = 1;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#civ_border_width}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * @attr name com.melnovio.dida:civ_border_width
         */
        public static int CircleImageView_civ_border_width = 2;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#civ_fill_color}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * @attr name com.melnovio.dida:civ_fill_color
         */
        public static int CircleImageView_civ_fill_color = 3;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#borderWidth}
         * attribute's value can be found in the {@link #CustomProgressBar} array.
         *
         * @attr name com.melnovio.dida:borderWidth
         */
        public static int CustomProgressBar_borderWidth = 0;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#currentvalue}
         * attribute's value can be found in the {@link #CustomProgressBar} array.
         *
         * @attr name com.melnovio.dida:currentvalue
         */
        public static int CustomProgressBar_currentvalue = 1;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#isShowDesc}
         * attribute's value can be found in the {@link #CustomProgressBar} array.
         *
         * @attr name com.melnovio.dida:isShowDesc
         */
        public static int CustomProgressBar_isShowDesc = 2;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#maxvalue}
         * attribute's value can be found in the {@link #CustomProgressBar} array.
         *
         * @attr name com.melnovio.dida:maxvalue
         */
        public static int CustomProgressBar_maxvalue = 3;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#progressColor}
         * attribute's value can be found in the {@link #CustomProgressBar} array.
         *
         * @attr name com.melnovio.dida:progressColor
         */
        public static int CustomProgressBar_progressColor = 4;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#progressDesc}
         * attribute's value can be found in the {@link #CustomProgressBar} array.
         *
         * @attr name com.melnovio.dida:progressDesc
         */
        public static int CustomProgressBar_progressDesc = 5;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#progressDescColor}
         * attribute's value can be found in the {@link #CustomProgressBar} array.
         *
         * @attr name com.melnovio.dida:progressDescColor
         */
        public static int CustomProgressBar_progressDescColor = 6;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#progressRadius}
         * attribute's value can be found in the {@link #CustomProgressBar} array.
         *
         * @attr name com.melnovio.dida:progressRadius
         */
        public static int CustomProgressBar_progressRadius = 7;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#init_lazy_item_offset}
         * attribute's value can be found in the {@link #LazyViewPager} array.
         *
         * @attr name com.melnovio.dida:init_lazy_item_offset
         */
        public static int LazyViewPager_init_lazy_item_offset = 0;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#ratio}
         * attribute's value can be found in the {@link #RatioImageView} array.
         *
         * @attr name com.melnovio.dida:ratio
         */
        public static int RatioImageView_ratio = 0;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#scale}
         * attribute's value can be found in the {@link #ScaleClickView} array.
         *
         * @attr name com.melnovio.dida:scale
         */
        public static int ScaleClickView_scale = 0;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_auto_start}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_auto_start
         */
        public static int ShimmerFrameLayout_shimmer_auto_start = 0;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_base_alpha}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_base_alpha
         */
        public static int ShimmerFrameLayout_shimmer_base_alpha = 1;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_base_color}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_base_color
         */
        public static int ShimmerFrameLayout_shimmer_base_color = 2;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_clip_to_children}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_clip_to_children
         */
        public static int ShimmerFrameLayout_shimmer_clip_to_children = 3;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_colored}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_colored
         */
        public static int ShimmerFrameLayout_shimmer_colored = 4;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_direction}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_direction
         */
        public static int ShimmerFrameLayout_shimmer_direction = 5;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_dropoff}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_dropoff
         */
        public static int ShimmerFrameLayout_shimmer_dropoff = 6;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_duration}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_duration
         */
        public static int ShimmerFrameLayout_shimmer_duration = 7;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_fixed_height}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_fixed_height
         */
        public static int ShimmerFrameLayout_shimmer_fixed_height = 8;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_fixed_width}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_fixed_width
         */
        public static int ShimmerFrameLayout_shimmer_fixed_width = 9;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_height_ratio}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_height_ratio
         */
        public static int ShimmerFrameLayout_shimmer_height_ratio = 10;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_highlight_alpha}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_highlight_alpha
         */
        public static int ShimmerFrameLayout_shimmer_highlight_alpha = 11;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_highlight_color}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_highlight_color
         */
        public static int ShimmerFrameLayout_shimmer_highlight_color = 12;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_intensity}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_intensity
         */
        public static int ShimmerFrameLayout_shimmer_intensity = 13;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_repeat_count}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_repeat_count
         */
        public static int ShimmerFrameLayout_shimmer_repeat_count = 14;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_repeat_delay}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_repeat_delay
         */
        public static int ShimmerFrameLayout_shimmer_repeat_delay = 15;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_repeat_mode}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_repeat_mode
         */
        public static int ShimmerFrameLayout_shimmer_repeat_mode = 16;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_shape}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_shape
         */
        public static int ShimmerFrameLayout_shimmer_shape = 17;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_tilt}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_tilt
         */
        public static int ShimmerFrameLayout_shimmer_tilt = 18;

        /**
         * <p>This symbol is the offset where the {@link com.melnovio.dida.R.attr#shimmer_width_ratio}
         * attribute's value can be found in the {@link #ShimmerFrameLayout} array.
         *
         * @attr name com.melnovio.dida:shimmer_width_ratio
         */
        public static int ShimmerFrameLayout_shimmer_width_ratio = 19;

        public static int[] CircleImageView = {
                2130968751, 2130968752, 2130968753, 2130968754
        };

        public static int[] CustomProgressBar = {
                2130968674, 2130968844, 2130969051, 2130969317,
                2130969439, 2130969440, 2130969441, 2130969442
        };

        public static int[] LazyViewPager = {
                2130969043
        };

        public static int[] RatioImageView = {
                2130969476
        };

        public static int[] ScaleClickView = {
                2130969497
        };

        public static int[] ShimmerFrameLayout = {
                2130969520, 2130969521, 2130969522, 2130969523,
                2130969524, 2130969525, 2130969526, 2130969527,
                2130969528, 2130969529, 2130969530, 2130969531,
                2130969532, 2130969533, 2130969534, 2130969535,
                2130969536, 2130969537, 2130969538, 2130969539
        };

        private styleable() {}
    }

    public static final class xml {
        public static int beizi_file_path = 2132017155;

        public static int file_paths = 2132017157;

        public static int gdt_file_path = 2132017158;

        public static int network_security_config = 2132017161;

        public static int pangle_file_paths = 2132017164;

        public static int sigmob_provider_paths = 2132017165;

        public static int util_code_provider_paths = 2132017171;

        private xml() {}
    }
}
