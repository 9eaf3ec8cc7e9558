/*
 * Gives each drawable resource of the app package a named int constant, which callers pass to
 * platform lookups such as Resources.getDrawable or ImageView.setImageResource instead of a file
 * name. Every value follows the platform's 0xPPTTEEEE resource ID layout: package byte 0x7f, type
 * byte 0x08, and an entry index in the low 16 bits. Names are listed in ASCII order, and the entry
 * index rises by one from each name to the next, from 0x0032 on the first constant to 0x04a3 on
 * the last. There is no state, method or call order: callers read the fields directly, and the
 * constructor is private.
 */
package com.evbeto.weather;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated and serves
 * purely as a namespace of constants. Every field is static final and set from a literal, which
 * makes each a constant variable under the Java language rules. javac therefore copies the number
 * into every class that reads it, and the field may be used as a switch case label. Changing a
 * value here has no effect on callers that are already compiled until they are rebuilt against the
 * new number.
 */
public final class R$drawable {
    /**
     * Worked decode of the first value: 0x7f080032 splits into package byte 0x7f, type byte 0x08
     * and entry 0x0032, which is 50. In decimal it is 2131230720 + 50 = 2131230770, the form a log
     * shows when it prints the ID as a plain int. Every value here starts with 0x7f08, so the sign
     * bit is clear and each ID is a positive int. None is 0, which the platform treats as "no
     * resource".
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080032;
    /**
     * To find a name from a logged value, subtract 0x7f080032 and count that many constants down
     * from the first line. For this line, 0x7f080033 - 0x7f080032 = 1, so it is one step down. A
     * larger example: 2131230848 - 2131230770 = 78, which lands on abc_vector_test at 0x7f080080.
     * The method works because the values climb in unbroken steps of one from the top of the class
     * to the bottom.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080033;
    public static final int abc_btn_borderless_material = 0x7f080034;
    public static final int abc_btn_check_material = 0x7f080035;
    /**
     * A name that equals another name plus a suffix sorts directly after it, because the shorter
     * string is a prefix of the longer one. So abc_btn_check_material gets 0x7f080035 and
     * abc_btn_check_material_anim gets 0x7f080036. They are separate resources with separate IDs.
     * Passing one where the other is expected loads a different drawable; it does not raise an
     * error.
     */
    public static final int abc_btn_check_material_anim = 0x7f080036;
    /**
     * Trailing digits such as _000 and _015 are plain text to this table: they decide the sort
     * position, and nothing computes a value from them. _000 sorts before _015 character by
     * character, which gives 0x7f080037 and 0x7f080038. These are one step apart even though the
     * digit strings differ by fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080037;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080038;
    public static final int abc_btn_colored_material = 0x7f080039;
    public static final int abc_btn_default_mtrl_shape = 0x7f08003a;
    public static final int abc_btn_radio_material = 0x7f08003b;
    public static final int abc_btn_radio_material_anim = 0x7f08003c;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003d;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003e;
    /**
     * Zero padding keeps text order the same as numeric order. _00001 sorts before _00012 because
     * the comparison reaches '0' against '1' at the fourth digit. Without padding, a suffix 12
     * would sort ahead of 2, since '1' comes before '2', and the IDs would follow that text order
     * rather than the numbers.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003f;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080040;
    public static final int abc_cab_background_internal_bg = 0x7f080041;
    public static final int abc_cab_background_top_material = 0x7f080042;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080043;
    public static final int abc_control_background_material = 0x7f080044;
    public static final int abc_dialog_material_background = 0x7f080045;
    public static final int abc_edit_text_material = 0x7f080046;
    /**
     * The platform resolves a number like this against the compiled resource table of the running
     * package. Resources.getDrawable throws Resources.NotFoundException when that table has no
     * entry for the number. If a value here is changed without a matching change in that table, a
     * lookup either fails or returns some other drawable.
     */
    public static final int abc_ic_ab_back_material = 0x7f080047;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080048;
    public static final int abc_ic_clear_material = 0x7f080049;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004a;
    public static final int abc_ic_go_search_api_material = 0x7f08004b;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004c;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004d;
    public static final int abc_ic_menu_overflow_material = 0x7f08004e;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004f;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080050;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080051;
    public static final int abc_ic_search_api_material = 0x7f080052;
    public static final int abc_ic_voice_search_api_material = 0x7f080053;
    /**
     * Pairs that differ only in their last word, as _dark and _light do here, are ordered by that
     * word alone. 'd' sorts before 'l', so _dark takes 0x7f080054 and _light takes 0x7f080055. The
     * numbers carry no dark or light meaning of their own, so calling code picks the variant by
     * naming the field.
     */
    public static final int abc_item_background_holo_dark = 0x7f080054;
    public static final int abc_item_background_holo_light = 0x7f080055;
    public static final int abc_list_divider_material = 0x7f080056;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080057;
    public static final int abc_list_focused_holo = 0x7f080058;
    public static final int abc_list_longpressed_holo = 0x7f080059;
    public static final int abc_list_pressed_holo_dark = 0x7f08005a;
    public static final int abc_list_pressed_holo_light = 0x7f08005b;
    /**
     * Name length plays no part in the value. This long name gets 0x7f08005c, one past the shorter
     * abc_list_pressed_holo_light above it. In this table an ID depends only on the name's
     * position in the sorted list.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08005c;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08005d;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08005e;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08005f;
    public static final int abc_list_selector_holo_dark = 0x7f080060;
    public static final int abc_list_selector_holo_light = 0x7f080061;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080062;
    public static final int abc_popup_background_mtrl_mult = 0x7f080063;
    public static final int abc_ratingbar_indicator_material = 0x7f080064;
    public static final int abc_ratingbar_material = 0x7f080065;
    public static final int abc_ratingbar_small_material = 0x7f080066;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080067;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080068;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080069;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006a;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006b;
    public static final int abc_seekbar_thumb_material = 0x7f08006c;
    public static final int abc_seekbar_tick_mark_material = 0x7f08006d;
    public static final int abc_seekbar_track_material = 0x7f08006e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08006f;
    public static final int abc_spinner_textfield_background_material = 0x7f080070;
    public static final int abc_star_black_48dp = 0x7f080071;
    public static final int abc_star_half_black_48dp = 0x7f080072;
    public static final int abc_switch_thumb_material = 0x7f080073;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080074;
    public static final int abc_tab_indicator_material = 0x7f080075;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080076;
    /**
     * Underscore (0x5f) sorts after digits and uppercase letters but before every lowercase
     * letter, and that settles several boundaries. After the shared abc_text, '_' is compared with
     * 'f' (0x66) and is smaller. So abc_text_cursor_material sits at 0x7f080077, ahead of the
     * first abc_textfield_ name at 0x7f08007b.
     */
    public static final int abc_text_cursor_material = 0x7f080077;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080078;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080079;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08007a;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007b;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08007c;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007d;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007e;
    public static final int abc_textfield_search_material = 0x7f08007f;
    /**
     * Position check: entry 0x80 is 128; minus the first entry, 50, gives 78, so this is the 79th
     * constant counting the first as number one. It is the last name with the abc_ prefix, and the
     * next constant opens a new group at 0x7f080081.
     */
    public static final int abc_vector_test = 0x7f080080;
    /**
     * ad_bg comes after every abc_ name because the second letters are compared first and 'b'
     * precedes 'd'. Its value 0x7f080081 is entry 129. The four ad_ names take 0x81 to 0x84 in a
     * row.
     */
    public static final int ad_bg = 0x7f080081;
    public static final int ad_btn_bg = 0x7f080082;
    public static final int ad_icon = 0x7f080083;
    public static final int ad_tips_bg = 0x7f080084;
    /**
     * These three close-button names share a long stem and are ordered by what follows it.
     * black_circle comes before white_circle, which comes before white_cross ('i' precedes 'r'),
     * giving 0x7f080085, 0x7f080086 and 0x7f080087.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f080085;
    public static final int admob_close_button_white_circle_black_cross = 0x7f080086;
    public static final int admob_close_button_white_cross = 0x7f080087;
    /**
     * The names from here to 0x7f080187 share one prefix, and many of their suffixes recur under a
     * second prefix further down. For example, arrow_down_white is 0x7f080088 here and 0x7f080346
     * in the later group, 702 steps apart. The prefixes keep each pair as separate fields with
     * separate IDs, so using one in place of its twin loads a different drawable.
     */
    public static final int anythink_arrow_down_white = 0x7f080088;
    public static final int anythink_arrow_down_white_blackbg = 0x7f080089;
    public static final int anythink_arrow_up_black = 0x7f08008a;
    public static final int anythink_arrow_up_white = 0x7f08008b;
    public static final int anythink_banner_close = 0x7f08008c;
    public static final int anythink_bottom_media_control = 0x7f08008d;
    public static final int anythink_browser_close_icon = 0x7f08008e;
    public static final int anythink_browser_left_icon = 0x7f08008f;
    public static final int anythink_browser_refresh_icon = 0x7f080090;
    public static final int anythink_browser_right_icon = 0x7f080091;
    public static final int anythink_browser_unleft_icon = 0x7f080092;
    public static final int anythink_browser_unright_icon = 0x7f080093;
    /**
     * State variants such as _disabled, _nor and _selected each get their own entry right after
     * the bare name. The bare backward entry is 0x7f080094, and its three variants follow at 0x95,
     * 0x96 and 0x97 in letter order. A caller chooses a variant by passing its field, since the
     * numbers do not encode state.
     */
    public static final int anythink_cm_backward = 0x7f080094;
    public static final int anythink_cm_backward_disabled = 0x7f080095;
    public static final int anythink_cm_backward_nor = 0x7f080096;
    public static final int anythink_cm_backward_selected = 0x7f080097;
    public static final int anythink_cm_browser = 0x7f080098;
    public static final int anythink_cm_circle_50black = 0x7f080099;
    public static final int anythink_cm_end_animation = 0x7f08009a;
    public static final int anythink_cm_exits = 0x7f08009b;
    public static final int anythink_cm_exits_nor = 0x7f08009c;
    public static final int anythink_cm_exits_selected = 0x7f08009d;
    public static final int anythink_cm_feedback_btn_bg = 0x7f08009e;
    public static final int anythink_cm_feedback_choice_btn_bg = 0x7f08009f;
    public static final int anythink_cm_feedback_choice_btn_bg_nor = 0x7f0800a0;
    public static final int anythink_cm_feedback_choice_btn_bg_pressed = 0x7f0800a1;
    public static final int anythink_cm_feedback_dialog_view_bg = 0x7f0800a2;
    public static final int anythink_cm_feedback_dialog_view_btn_bg = 0x7f0800a3;
    public static final int anythink_cm_forward = 0x7f0800a4;
    public static final int anythink_cm_forward_disabled = 0x7f0800a5;
    public static final int anythink_cm_forward_nor = 0x7f0800a6;
    public static final int anythink_cm_forward_selected = 0x7f0800a7;
    public static final int anythink_cm_head = 0x7f0800a8;
    public static final int anythink_cm_highlight = 0x7f0800a9;
    public static final int anythink_cm_progress = 0x7f0800aa;
    public static final int anythink_cm_refresh = 0x7f0800ab;
    public static final int anythink_cm_refresh_nor = 0x7f0800ac;
    public static final int anythink_cm_refresh_selected = 0x7f0800ad;
    public static final int anythink_cm_tail = 0x7f0800ae;
    public static final int anythink_core_blue_corner_button_bg = 0x7f0800af;
    public static final int anythink_core_icon_close = 0x7f0800b0;
    public static final int anythink_core_loading = 0x7f0800b1;
    public static final int anythink_core_warn_icon = 0x7f0800b2;
    public static final int anythink_expressad_alertview_bg = 0x7f0800b3;
    public static final int anythink_expressad_alertview_cancel_bg = 0x7f0800b4;
    public static final int anythink_expressad_alertview_cancel_bg_nor = 0x7f0800b5;
    public static final int anythink_expressad_alertview_cancel_bg_pressed = 0x7f0800b6;
    public static final int anythink_expressad_alertview_confirm_bg = 0x7f0800b7;
    public static final int anythink_expressad_alertview_confirm_bg_nor = 0x7f0800b8;
    public static final int anythink_expressad_alertview_confirm_bg_pressed = 0x7f0800b9;
    public static final int anythink_expressad_backward = 0x7f0800ba;
    public static final int anythink_expressad_exits = 0x7f0800bb;
    public static final int anythink_expressad_forward = 0x7f0800bc;
    public static final int anythink_expressad_progress_drawable = 0x7f0800bd;
    public static final int anythink_expressad_refresh = 0x7f0800be;
    public static final int anythink_finger_media_control = 0x7f0800bf;
    public static final int anythink_icon_click_circle = 0x7f0800c0;
    public static final int anythink_icon_click_hand = 0x7f0800c1;
    public static final int anythink_icon_play_bg = 0x7f0800c2;
    public static final int anythink_interstitial_loading_default = 0x7f0800c3;
    public static final int anythink_myoffer_ad_logo = 0x7f0800c4;
    public static final int anythink_myoffer_ad_logo_default = 0x7f0800c5;
    public static final int anythink_myoffer_ambience_gift_top = 0x7f0800c6;
    public static final int anythink_myoffer_ambience_left = 0x7f0800c7;
    public static final int anythink_myoffer_ambience_right = 0x7f0800c8;
    public static final int anythink_myoffer_arrow_down_v2 = 0x7f0800c9;
    public static final int anythink_myoffer_arrow_up = 0x7f0800ca;
    public static final int anythink_myoffer_banner_close = 0x7f0800cb;
    public static final int anythink_myoffer_base_close_icon = 0x7f0800cc;
    public static final int anythink_myoffer_base_skip_icon = 0x7f0800cd;
    public static final int anythink_myoffer_bg_ambience_border = 0x7f0800ce;
    public static final int anythink_myoffer_bg_asseblem_card_splash = 0x7f0800cf;
    public static final int anythink_myoffer_bg_banner = 0x7f0800d0;
    public static final int anythink_myoffer_bg_banner_ad_choice = 0x7f0800d1;
    public static final int anythink_myoffer_bg_banner_native = 0x7f0800d2;
    public static final int anythink_myoffer_bg_bottom_banner = 0x7f0800d3;
    public static final int anythink_myoffer_bg_btn_cta_banner = 0x7f0800d4;
    /**
     * The 24 here is just characters for sorting; nothing in this table turns it into a size. This
     * entry sits at 0x7f0800d5, immediately after the same name without _radius_24 at 0x7f0800d4.
     */
    public static final int anythink_myoffer_bg_btn_cta_banner_radius_24 = 0x7f0800d5;
    public static final int anythink_myoffer_bg_btn_player_action_36 = 0x7f0800d6;
    public static final int anythink_myoffer_bg_button_radius_12 = 0x7f0800d7;
    public static final int anythink_myoffer_bg_button_round_border_white = 0x7f0800d8;
    public static final int anythink_myoffer_bg_circle_white = 0x7f0800d9;
    public static final int anythink_myoffer_bg_feedback_button = 0x7f0800da;
    public static final int anythink_myoffer_bg_feedback_dialog = 0x7f0800db;
    public static final int anythink_myoffer_bg_feedback_submit = 0x7f0800dc;
    public static final int anythink_myoffer_bg_feedback_submit_normal = 0x7f0800dd;
    public static final int anythink_myoffer_bg_feedback_submit_pressed = 0x7f0800de;
    public static final int anythink_myoffer_bg_feedback_textview = 0x7f0800df;
    public static final int anythink_myoffer_bg_feedback_textview_color = 0x7f0800e0;
    public static final int anythink_myoffer_bg_feedback_textview_cta_color = 0x7f0800e1;
    public static final int anythink_myoffer_bg_feedback_textview_normal = 0x7f0800e2;
    public static final int anythink_myoffer_bg_feedback_textview_pressed = 0x7f0800e3;
    public static final int anythink_myoffer_bg_red_radius_4 = 0x7f0800e4;
    public static final int anythink_myoffer_bg_shake_border_thumb = 0x7f0800e5;
    public static final int anythink_myoffer_bg_single_pic_splash_shake = 0x7f0800e6;
    public static final int anythink_myoffer_bg_splash_bottom = 0x7f0800e7;
    public static final int anythink_myoffer_bg_splash_card_bottom = 0x7f0800e8;
    public static final int anythink_myoffer_bg_splash_card_cta = 0x7f0800e9;
    public static final int anythink_myoffer_bg_splash_card_top = 0x7f0800ea;
    public static final int anythink_myoffer_bg_white_radius_14 = 0x7f0800eb;
    public static final int anythink_myoffer_bubble_gift = 0x7f0800ec;
    public static final int anythink_myoffer_close_icon = 0x7f0800ed;
    public static final int anythink_myoffer_dash_white_line = 0x7f0800ee;
    public static final int anythink_myoffer_feedback_dialog_close = 0x7f0800ef;
    public static final int anythink_myoffer_feedback_icon = 0x7f0800f0;
    public static final int anythink_myoffer_finger_g2c_v2 = 0x7f0800f1;
    public static final int anythink_myoffer_finger_white_v1 = 0x7f0800f2;
    public static final int anythink_myoffer_g2c_count_down_item_bg = 0x7f0800f3;
    public static final int anythink_myoffer_g2c_fudai = 0x7f0800f4;
    public static final int anythink_myoffer_g2c_fullori_bg = 0x7f0800f5;
    public static final int anythink_myoffer_g2c_fullori_corner_bg = 0x7f0800f6;
    public static final int anythink_myoffer_g2c_fullori_finger = 0x7f0800f7;
    public static final int anythink_myoffer_g2c_gesture_arrow = 0x7f0800f8;
    public static final int anythink_myoffer_g2c_gesture_bg = 0x7f0800f9;
    public static final int anythink_myoffer_g2c_gift_chop = 0x7f0800fa;
    public static final int anythink_myoffer_g2c_gift_group = 0x7f0800fb;
    public static final int anythink_myoffer_g2c_gift_icon = 0x7f0800fc;
    public static final int anythink_myoffer_g2c_jump_confirm_bg = 0x7f0800fd;
    public static final int anythink_myoffer_g2c_jump_confirm_cta_bg = 0x7f0800fe;
    public static final int anythink_myoffer_g2c_lucky_bag = 0x7f0800ff;
    public static final int anythink_myoffer_g2c_lucky_bag_arrow = 0x7f080100;
    public static final int anythink_myoffer_g2c_lucky_bag_mask = 0x7f080101;
    public static final int anythink_myoffer_g2c_question_dialog_bg = 0x7f080102;
    public static final int anythink_myoffer_g2c_question_dialog_cta_bg = 0x7f080103;
    public static final int anythink_myoffer_g2c_seek_bar_bg = 0x7f080104;
    public static final int anythink_myoffer_g2c_slide_finger = 0x7f080105;
    public static final int anythink_myoffer_g2c_white_line = 0x7f080106;
    public static final int anythink_myoffer_g2c_white_line_2 = 0x7f080107;
    public static final int anythink_myoffer_g2c_white_point = 0x7f080108;
    public static final int anythink_myoffer_guide_to_click_finger = 0x7f080109;
    public static final int anythink_myoffer_half_screen_bg_feedback_normal = 0x7f08010a;
    public static final int anythink_myoffer_half_screen_bg_feedback_pressed = 0x7f08010b;
    public static final int anythink_myoffer_icon_close_with_border = 0x7f08010c;
    public static final int anythink_myoffer_icon_red_packet = 0x7f08010d;
    public static final int anythink_myoffer_inctask_qa_right_hint = 0x7f08010e;
    public static final int anythink_myoffer_invalid_button_shape = 0x7f08010f;
    public static final int anythink_myoffer_invalid_button_shape_radius_24 = 0x7f080110;
    public static final int anythink_myoffer_left_white_arrow = 0x7f080111;
    public static final int anythink_myoffer_letter_bottom = 0x7f080112;
    public static final int anythink_myoffer_letter_tip = 0x7f080113;
    public static final int anythink_myoffer_letter_top = 0x7f080114;
    public static final int anythink_myoffer_loading = 0x7f080115;
    public static final int anythink_myoffer_mask_half_shadow_bg = 0x7f080116;
    public static final int anythink_myoffer_native_bg_desc = 0x7f080117;
    public static final int anythink_myoffer_open_icon_gold = 0x7f080118;
    public static final int anythink_myoffer_panel_textview_2 = 0x7f080119;
    public static final int anythink_myoffer_panel_textview_banner = 0x7f08011a;
    public static final int anythink_myoffer_player_fail = 0x7f08011b;
    public static final int anythink_myoffer_player_replay = 0x7f08011c;
    public static final int anythink_myoffer_player_resume = 0x7f08011d;
    public static final int anythink_myoffer_red_packet_bottom_half = 0x7f08011e;
    public static final int anythink_myoffer_red_packet_cta_button = 0x7f08011f;
    public static final int anythink_myoffer_red_packet_ec_bottom = 0x7f080120;
    public static final int anythink_myoffer_red_packet_ec_icon = 0x7f080121;
    public static final int anythink_myoffer_red_packet_ec_poster = 0x7f080122;
    /**
     * The six numbered frame entries run from 0x7f080123 to 0x7f080128 in digit order. Single
     * digits sort correctly as text, so frameN holds 0x7f080122 + N for N from 1 to 6; for
     * example, frame4 is 0x7f080126. Under the same text ordering, a name ending frame10 would
     * sort between frame1 and frame2.
     */
    public static final int anythink_myoffer_red_packet_frame1 = 0x7f080123;
    public static final int anythink_myoffer_red_packet_frame2 = 0x7f080124;
    public static final int anythink_myoffer_red_packet_frame3 = 0x7f080125;
    public static final int anythink_myoffer_red_packet_frame4 = 0x7f080126;
    public static final int anythink_myoffer_red_packet_frame5 = 0x7f080127;
    public static final int anythink_myoffer_red_packet_frame6 = 0x7f080128;
    public static final int anythink_myoffer_red_packet_receive_page_top = 0x7f080129;
    public static final int anythink_myoffer_red_packet_top_half = 0x7f08012a;
    public static final int anythink_myoffer_reward_icon = 0x7f08012b;
    public static final int anythink_myoffer_right_arrow = 0x7f08012c;
    public static final int anythink_myoffer_rp_second_endcard_bg = 0x7f08012d;
    public static final int anythink_myoffer_second_endcard_bg = 0x7f08012e;
    public static final int anythink_myoffer_seek_bar_icon = 0x7f08012f;
    public static final int anythink_myoffer_shake_icon = 0x7f080130;
    public static final int anythink_myoffer_skip_icon = 0x7f080131;
    /**
     * The three slide_up_arrow_ names hold 0x7f080132, 0x7f080133 and 0x7f080134, so arrow N is
     * 0x7f080131 + N for N from 1 to 3.
     */
    public static final int anythink_myoffer_slide_up_arrow_1 = 0x7f080132;
    public static final int anythink_myoffer_slide_up_arrow_2 = 0x7f080133;
    public static final int anythink_myoffer_slide_up_arrow_3 = 0x7f080134;
    public static final int anythink_myoffer_splash_ad_label_bg = 0x7f080135;
    public static final int anythink_myoffer_splash_bg_info = 0x7f080136;
    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f080137;
    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 0x7f080138;
    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 0x7f080139;
    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_close_minor = 0x7f08013a;
    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 0x7f08013b;
    public static final int anythink_myoffer_splash_bg_shake_hint_text = 0x7f08013c;
    public static final int anythink_myoffer_splash_bg_skip = 0x7f08013d;
    public static final int anythink_myoffer_splash_endcard_header_bg = 0x7f08013e;
    public static final int anythink_myoffer_splash_star = 0x7f08013f;
    public static final int anythink_myoffer_splash_star_gray = 0x7f080140;
    public static final int anythink_myoffer_video_mute_icon = 0x7f080141;
    public static final int anythink_myoffer_video_mute_icon_s = 0x7f080142;
    public static final int anythink_myoffer_video_mute_v2 = 0x7f080143;
    public static final int anythink_myoffer_video_no_mute_v2 = 0x7f080144;
    public static final int anythink_myoffer_webview_bg_reload_button = 0x7f080145;
    public static final int anythink_myoffer_webview_reload_icon = 0x7f080146;
    public static final int anythink_native_advanced_close_icon = 0x7f080147;
    public static final int anythink_order_layout_list_bg = 0x7f080148;
    public static final int anythink_player_view_placeholder_icon = 0x7f080149;
    public static final int anythink_reward_activity_ad_end_land_des_rl_hot = 0x7f08014a;
    public static final int anythink_reward_close = 0x7f08014b;
    public static final int anythink_reward_close_ec = 0x7f08014c;
    public static final int anythink_reward_end_card_shape_bg = 0x7f08014d;
    public static final int anythink_reward_end_close_shape_oval = 0x7f08014e;
    public static final int anythink_reward_end_land_shape = 0x7f08014f;
    public static final int anythink_reward_end_pager_logo = 0x7f080150;
    public static final int anythink_reward_end_shape_oval = 0x7f080151;
    /**
     * The _cn and _en pair is ordered by its first differing letter, 'c' before 'e', which gives
     * 0x7f080152 and 0x7f080153.
     */
    public static final int anythink_reward_flag_cn = 0x7f080152;
    public static final int anythink_reward_flag_en = 0x7f080153;
    public static final int anythink_reward_more_offer_default_bg = 0x7f080154;
    public static final int anythink_reward_notice = 0x7f080155;
    public static final int anythink_reward_popview_close = 0x7f080156;
    public static final int anythink_reward_shape_choice = 0x7f080157;
    public static final int anythink_reward_shape_choice_rl = 0x7f080158;
    public static final int anythink_reward_shape_end_pager = 0x7f080159;
    public static final int anythink_reward_shape_mf_selector = 0x7f08015a;
    public static final int anythink_reward_shape_mof_like_normal = 0x7f08015b;
    public static final int anythink_reward_shape_mof_like_pressed = 0x7f08015c;
    public static final int anythink_reward_shape_order = 0x7f08015d;
    public static final int anythink_reward_shape_order_history = 0x7f08015e;
    public static final int anythink_reward_shape_progress = 0x7f08015f;
    public static final int anythink_reward_shape_videoend_buttonbg = 0x7f080160;
    public static final int anythink_reward_sound_close = 0x7f080161;
    public static final int anythink_reward_sound_open = 0x7f080162;
    public static final int anythink_reward_tips_icon = 0x7f080163;
    public static final int anythink_reward_tips_icon_check = 0x7f080164;
    public static final int anythink_reward_user = 0x7f080165;
    public static final int anythink_reward_vast_end_close = 0x7f080166;
    public static final int anythink_reward_vast_end_ok = 0x7f080167;
    public static final int anythink_reward_video_icon = 0x7f080168;
    public static final int anythink_reward_video_progressbar_bg = 0x7f080169;
    public static final int anythink_reward_video_time_count_num_bg = 0x7f08016a;
    public static final int anythink_shape_corners_bg = 0x7f08016b;
    public static final int anythink_shape_splash_circle_14 = 0x7f08016c;
    public static final int anythink_shape_splash_corners_14 = 0x7f08016d;
    public static final int anythink_shape_splash_rightbottom_corners_10 = 0x7f08016e;
    public static final int anythink_slide_hand = 0x7f08016f;
    public static final int anythink_slide_rightarrow = 0x7f080170;
    public static final int anythink_splash_ad = 0x7f080171;
    public static final int anythink_splash_ad_en = 0x7f080172;
    /**
     * Language-tagged pairs like _en and _zh here hold neighbouring numbers, 0x7f080173 and
     * 0x7f080174. Because they are separate names, the caller chooses between them by field. By
     * contrast, locale-qualified resource folders on the platform would share a single name and
     * ID.
     */
    public static final int anythink_splash_ad_right_bottom_corner_en = 0x7f080173;
    public static final int anythink_splash_ad_right_bottom_corner_zh = 0x7f080174;
    public static final int anythink_splash_btn_arrow_right = 0x7f080175;
    public static final int anythink_splash_btn_circle = 0x7f080176;
    public static final int anythink_splash_btn_finger = 0x7f080177;
    public static final int anythink_splash_btn_go = 0x7f080178;
    public static final int anythink_splash_btn_light = 0x7f080179;
    public static final int anythink_splash_btn_shake = 0x7f08017a;
    public static final int anythink_splash_button_bg_gray = 0x7f08017b;
    public static final int anythink_splash_button_bg_gray_55 = 0x7f08017c;
    public static final int anythink_splash_button_bg_green = 0x7f08017d;
    public static final int anythink_splash_close_bg = 0x7f08017e;
    public static final int anythink_splash_m_circle = 0x7f08017f;
    public static final int anythink_splash_notice = 0x7f080180;
    public static final int anythink_splash_pop_ad = 0x7f080181;
    public static final int anythink_splash_pop_ad_en = 0x7f080182;
    public static final int anythink_splash_popview_close = 0x7f080183;
    public static final int anythink_splash_popview_default = 0x7f080184;
    public static final int anythink_video_common_full_star = 0x7f080185;
    public static final int anythink_video_common_full_while_star = 0x7f080186;
    public static final int anythink_video_common_half_star = 0x7f080187;
    /**
     * First name with the app_ prefix, at entry 0x188 (392). The group runs to
     * app_window_background at 0x7f080295 (661), which is 270 names in unbroken order. It follows
     * the previous group because those names begin "an" and these begin "ap".
     */
    public static final int app_actionbar_bg = 0x7f080188;
    public static final int app_ad_corner = 0x7f080189;
    public static final int app_add_city = 0x7f08018a;
    /**
     * The sixteen numbered alarm entries use two-digit suffixes, so text order matches number
     * order and app_alarmNN equals 0x7f08018a + NN. For example, app_alarm01 is 0x7f08018b and
     * app_alarm16 is 0x7f08019a. app_alarm_default follows at 0x7f08019b because '_' sorts after
     * the digits.
     */
    public static final int app_alarm01 = 0x7f08018b;
    public static final int app_alarm02 = 0x7f08018c;
    public static final int app_alarm03 = 0x7f08018d;
    public static final int app_alarm04 = 0x7f08018e;
    public static final int app_alarm05 = 0x7f08018f;
    public static final int app_alarm06 = 0x7f080190;
    public static final int app_alarm07 = 0x7f080191;
    public static final int app_alarm08 = 0x7f080192;
    public static final int app_alarm09 = 0x7f080193;
    public static final int app_alarm10 = 0x7f080194;
    public static final int app_alarm11 = 0x7f080195;
    public static final int app_alarm12 = 0x7f080196;
    public static final int app_alarm13 = 0x7f080197;
    public static final int app_alarm14 = 0x7f080198;
    public static final int app_alarm15 = 0x7f080199;
    public static final int app_alarm16 = 0x7f08019a;
    public static final int app_alarm_default = 0x7f08019b;
    /**
     * The app_aqi_bg_ names come ahead of every other app_aqi_ name, since 'b' is the smallest
     * letter that follows app_aqi_ in this group. The six background names take 0x7f08019c to
     * 0x7f0801a1. Nothing in the numbers links a background such as app_aqi_bg_fine to the plain
     * app_aqi_fine; pairing them is up to the calling code.
     */
    public static final int app_aqi_bg_fine = 0x7f08019c;
    public static final int app_aqi_bg_good = 0x7f08019d;
    public static final int app_aqi_bg_heavy_contamination = 0x7f08019e;
    public static final int app_aqi_bg_middle_contamination = 0x7f08019f;
    public static final int app_aqi_bg_mild_contamination = 0x7f0801a0;
    public static final int app_aqi_bg_severe_contamination = 0x7f0801a1;
    /**
     * Each plain name is followed directly by the same name with a trailing 2, because the shorter
     * string is a prefix of the longer. So app_aqi_fine is 0x7f0801a2 and app_aqi_fine2 is
     * 0x7f0801a3, and so on in pairs up to app_aqi_mild_contamination2 at 0x7f0801ab. The severe
     * pair is separated, at 0x7f0801b6 and 0x7f0801b7, because 's' sorts after the q names in
     * between.
     */
    public static final int app_aqi_fine = 0x7f0801a2;
    public static final int app_aqi_fine2 = 0x7f0801a3;
    public static final int app_aqi_good = 0x7f0801a4;
    public static final int app_aqi_good2 = 0x7f0801a5;
    public static final int app_aqi_heavy_contamination = 0x7f0801a6;
    public static final int app_aqi_heavy_contamination2 = 0x7f0801a7;
    public static final int app_aqi_middle_contamination = 0x7f0801a8;
    public static final int app_aqi_middle_contamination2 = 0x7f0801a9;
    public static final int app_aqi_mild_contamination = 0x7f0801aa;
    public static final int app_aqi_mild_contamination2 = 0x7f0801ab;
    /**
     * The app_aqi_q_ suffixes run from 3 to 6 and hold 0x7f0801ac to 0x7f0801af, so app_aqi_q_N
     * equals 0x7f0801a9 + N within that range. A name built for any other N has no entry in this
     * table, and Resources.getIdentifier returns 0 for such a name.
     */
    public static final int app_aqi_q_3 = 0x7f0801ac;
    public static final int app_aqi_q_4 = 0x7f0801ad;
    public static final int app_aqi_q_5 = 0x7f0801ae;
    public static final int app_aqi_q_6 = 0x7f0801af;
    /**
     * app_aqi_quailty_bg, with no digit, sorts first, followed by the copies numbered 2 to 6 at
     * 0x7f0801b1 through 0x7f0801b5. It sorts after the q_ names because '_' precedes 'u'. The
     * spelling shown is the one that both the field and any name-based lookup match.
     */
    public static final int app_aqi_quailty_bg = 0x7f0801b0;
    public static final int app_aqi_quailty_bg2 = 0x7f0801b1;
    public static final int app_aqi_quailty_bg3 = 0x7f0801b2;
    public static final int app_aqi_quailty_bg4 = 0x7f0801b3;
    public static final int app_aqi_quailty_bg5 = 0x7f0801b4;
    public static final int app_aqi_quailty_bg6 = 0x7f0801b5;
    public static final int app_aqi_severe_contamination = 0x7f0801b6;
    public static final int app_aqi_severe_contamination2 = 0x7f0801b7;
    /**
     * The switch name is followed by its _checked and _default variants at the next two values:
     * 'c' sorts before 'd', so _checked is 0x7f0801b9 and _default is 0x7f0801ba. app_back_button
     * repeats the same bare-name-then-variants layout at 0x7f0801bb, with _default and _pressed
     * following.
     */
    public static final int app_auto_update_setting_switch = 0x7f0801b8;
    public static final int app_auto_update_setting_switch_checked = 0x7f0801b9;
    public static final int app_auto_update_setting_switch_default = 0x7f0801ba;
    public static final int app_back_button = 0x7f0801bb;
    public static final int app_back_button_default = 0x7f0801bc;
    public static final int app_back_button_pressed = 0x7f0801bd;
    public static final int app_bg_aqi_pm_color = 0x7f0801be;
    public static final int app_bg_aqi_pm_other_color = 0x7f0801bf;
    public static final int app_bg_back_button_popu = 0x7f0801c0;
    public static final int app_bg_back_popup = 0x7f0801c1;
    public static final int app_bg_notification_multi_days_weather = 0x7f0801c2;
    public static final int app_bg_notification_multi_days_weather_line = 0x7f0801c3;
    public static final int app_bg_other_weather = 0x7f0801c4;
    public static final int app_bg_other_weather_item = 0x7f0801c5;
    public static final int app_bg_standard_weather_widget = 0x7f0801c6;
    public static final int app_bg_standard_weather_widget_line = 0x7f0801c7;
    public static final int app_bg_weather_air_aqi = 0x7f0801c8;
    public static final int app_bg_weather_forecast_hours = 0x7f0801c9;
    public static final int app_bg_weather_main_card_ad = 0x7f0801ca;
    public static final int app_bg_weather_main_in_widget = 0x7f0801cb;
    public static final int app_bg_weather_main_widget = 0x7f0801cc;
    public static final int app_bg_weather_main_widget_now_add = 0x7f0801cd;
    public static final int app_bg_weather_push = 0x7f0801ce;
    public static final int app_bg_weather_radar_more = 0x7f0801cf;
    public static final int app_bg_weather_sun_rise_set = 0x7f0801d0;
    public static final int app_boot_jump = 0x7f0801d1;
    public static final int app_cancel_button = 0x7f0801d2;
    public static final int app_card_bottom_bg = 0x7f0801d3;
    public static final int app_card_center_bg = 0x7f0801d4;
    public static final int app_card_top_bg = 0x7f0801d5;
    public static final int app_check_bg = 0x7f0801d6;
    public static final int app_check_switch = 0x7f0801d7;
    public static final int app_close = 0x7f0801d8;
    public static final int app_cloud = 0x7f0801d9;
    public static final int app_current_address_default = 0x7f0801da;
    public static final int app_current_address_selected = 0x7f0801db;
    public static final int app_cursor_color = 0x7f0801dc;
    public static final int app_dialog_shadow_bg = 0x7f0801dd;
    public static final int app_dobber_arrow = 0x7f0801de;
    public static final int app_error_no_data = 0x7f0801df;
    public static final int app_error_no_net = 0x7f0801e0;
    public static final int app_forecast_bg = 0x7f0801e1;
    public static final int app_goon_icon = 0x7f0801e2;
    public static final int app_hot_city_bg = 0x7f0801e3;
    public static final int app_hour_48_bg_ex = 0x7f0801e4;
    public static final int app_hour_48_data_bg = 0x7f0801e5;
    /**
     * app_hours_48 sorts after both app_hour_48_ names. After app_hour, the character '_' is
     * compared with 's' and is smaller, so this name lands at 0x7f0801e6, after
     * app_hour_48_data_bg at 0x7f0801e5.
     */
    public static final int app_hours_48 = 0x7f0801e6;
    public static final int app_icon_small_rectangle_bg = 0x7f0801e7;
    public static final int app_in_the_location = 0x7f0801e8;
    /**
     * Twelve app_index_ names fill 0x7f0801e9 to 0x7f0801f4, ordered by the letters of their last
     * part from body_feel to wind_power.
     */
    public static final int app_index_body_feel = 0x7f0801e9;
    public static final int app_index_cold = 0x7f0801ea;
    public static final int app_index_dressing = 0x7f0801eb;
    public static final int app_index_fishing = 0x7f0801ec;
    public static final int app_index_humidity = 0x7f0801ed;
    public static final int app_index_sports = 0x7f0801ee;
    public static final int app_index_sunrise = 0x7f0801ef;
    public static final int app_index_tour = 0x7f0801f0;
    public static final int app_index_ultravioletray = 0x7f0801f1;
    public static final int app_index_umbrella = 0x7f0801f2;
    public static final int app_index_wash_car = 0x7f0801f3;
    public static final int app_index_wind_power = 0x7f0801f4;
    /**
     * This name sorts before app_launch_icon because, within the word, 'e' is compared with 'h' at
     * the sixth letter and is smaller. app_launcher_progress then follows app_launch_icon, since
     * '_' precedes 'e'. The three names hold 0x7f0801f5, 0x7f0801f6 and 0x7f0801f7.
     */
    public static final int app_launcer_progress_bg = 0x7f0801f5;
    public static final int app_launch_icon = 0x7f0801f6;
    public static final int app_launcher_progress = 0x7f0801f7;
    public static final int app_location = 0x7f0801f8;
    /**
     * app_main_bgN equals 0x7f0801f8 + N for N from 1 to 6, from app_main_bg1 at 0x7f0801f9 to
     * app_main_bg6 at 0x7f0801fe. The single-digit suffixes keep text order and number order the
     * same.
     */
    public static final int app_main_bg1 = 0x7f0801f9;
    public static final int app_main_bg2 = 0x7f0801fa;
    public static final int app_main_bg3 = 0x7f0801fb;
    public static final int app_main_bg4 = 0x7f0801fc;
    public static final int app_main_bg5 = 0x7f0801fd;
    public static final int app_main_bg6 = 0x7f0801fe;
    public static final int app_main_top_ad_default = 0x7f0801ff;
    public static final int app_main_top_ad_self_default = 0x7f080200;
    public static final int app_main_top_right_ad_default = 0x7f080201;
    public static final int app_manage_city_bg = 0x7f080202;
    public static final int app_manage_city_edit = 0x7f080203;
    public static final int app_manage_city_save = 0x7f080204;
    public static final int app_manage_del_city = 0x7f080205;
    public static final int app_manage_move_city = 0x7f080206;
    public static final int app_no_network_img = 0x7f080207;
    public static final int app_notification_button_bg = 0x7f080208;
    /**
     * The four app_notification_weather_ names differ only in their last word and take 0x7f080209
     * to 0x7f08020c in letter order. The app_other_weather_ group below reuses all four last words
     * under a different stem, with different IDs. For example, the qiya entry is 0x7f080209 here
     * and 0x7f08020f there.
     */
    public static final int app_notification_weather_qiya = 0x7f080209;
    public static final int app_notification_weather_shidu = 0x7f08020a;
    public static final int app_notification_weather_tigan = 0x7f08020b;
    public static final int app_notification_weather_ziwaixian = 0x7f08020c;
    public static final int app_other_weather_air_quality = 0x7f08020d;
    public static final int app_other_weather_nengjiandu = 0x7f08020e;
    public static final int app_other_weather_qiya = 0x7f08020f;
    public static final int app_other_weather_shidu = 0x7f080210;
    public static final int app_other_weather_tigan = 0x7f080211;
    public static final int app_other_weather_wind_speed = 0x7f080212;
    public static final int app_other_weather_ziwaixian = 0x7f080213;
    public static final int app_pre_warn_img = 0x7f080214;
    public static final int app_pre_warning_leve = 0x7f080215;
    public static final int app_progress_anim_img = 0x7f080216;
    public static final int app_progressbar = 0x7f080217;
    public static final int app_push_corner = 0x7f080218;
    public static final int app_radio_button_checked = 0x7f080219;
    public static final int app_radio_button_default = 0x7f08021a;
    /**
     * The four refresh_start_ names hold consecutive values, so app_refresh_start_N equals
     * 0x7f08021a + N for N from 1 to 4.
     */
    public static final int app_refresh_start_1 = 0x7f08021b;
    public static final int app_refresh_start_2 = 0x7f08021c;
    public static final int app_refresh_start_3 = 0x7f08021d;
    public static final int app_refresh_start_4 = 0x7f08021e;
    public static final int app_search = 0x7f08021f;
    public static final int app_search_complete = 0x7f080220;
    public static final int app_search_complete_press = 0x7f080221;
    public static final int app_search_del = 0x7f080222;
    public static final int app_search_edit = 0x7f080223;
    public static final int app_search_edit_press = 0x7f080224;
    public static final int app_search_icon = 0x7f080225;
    public static final int app_setting = 0x7f080226;
    public static final int app_setting_more_triangle = 0x7f080227;
    public static final int app_share = 0x7f080228;
    public static final int app_splash_bg = 0x7f080229;
    public static final int app_status_bar_gradient = 0x7f08022a;
    public static final int app_sun = 0x7f08022b;
    public static final int app_t_bg_corner_8 = 0x7f08022c;
    /**
     * Digits sort before lowercase letters. So app_t_corner_8 (0x7f08022d) comes ahead of
     * app_t_corner_cool_8 (0x7f08022e): after app_t_corner_, '8' is compared with 'c' and is
     * smaller.
     */
    public static final int app_t_corner_8 = 0x7f08022d;
    public static final int app_t_corner_cool_8 = 0x7f08022e;
    public static final int app_title_back = 0x7f08022f;
    public static final int app_transparent_bg = 0x7f080230;
    public static final int app_uncheck_bg = 0x7f080231;
    public static final int app_uncheck_switch = 0x7f080232;
    public static final int app_vector = 0x7f080233;
    public static final int app_weather_bg = 0x7f080234;
    /**
     * The app_weather_big_ names ending _baitian and _ye come in pairs with neighbouring values,
     * for example qin_baitian at 0x7f08023b and qin_ye at 0x7f08023c. Since 'b' sorts before 'y',
     * the _baitian member of each such pair takes the lower number. Names with no such ending,
     * like app_weather_big_baoxue, stand alone.
     */
    public static final int app_weather_big_baoxue = 0x7f080235;
    public static final int app_weather_big_daxue = 0x7f080236;
    public static final int app_weather_big_dayu = 0x7f080237;
    public static final int app_weather_big_duoyun_baitian = 0x7f080238;
    public static final int app_weather_big_duoyun_ye = 0x7f080239;
    public static final int app_weather_big_leizhenyu = 0x7f08023a;
    public static final int app_weather_big_qin_baitian = 0x7f08023b;
    public static final int app_weather_big_qin_ye = 0x7f08023c;
    public static final int app_weather_big_shachenbao = 0x7f08023d;
    public static final int app_weather_big_wu = 0x7f08023e;
    public static final int app_weather_big_xiaoxue_baitian = 0x7f08023f;
    public static final int app_weather_big_xiaoxue_ye = 0x7f080240;
    public static final int app_weather_big_xiaoyu_baitian = 0x7f080241;
    public static final int app_weather_big_xiaoyu_ye = 0x7f080242;
    public static final int app_weather_big_yin_baitian = 0x7f080243;
    public static final int app_weather_big_yin_ye = 0x7f080244;
    public static final int app_weather_big_zhongxue_baitian = 0x7f080245;
    public static final int app_weather_big_zhongxue_ye = 0x7f080246;
    public static final int app_weather_big_zhongyu_baitian = 0x7f080247;
    public static final int app_weather_big_zhongyu_ye = 0x7f080248;
    public static final int app_weather_default = 0x7f080249;
    public static final int app_weather_loading = 0x7f08024a;
    public static final int app_weather_location = 0x7f08024b;
    /**
     * The three numbered top_ad_gif entries hold 0x7f08024c to 0x7f08024e, and the four radar_bg_
     * entries below hold 0x7f080250 to 0x7f080253. Each numbered run is consecutive, with the
     * digit as its last character.
     */
    public static final int app_weather_main_top_ad_gif1 = 0x7f08024c;
    public static final int app_weather_main_top_ad_gif2 = 0x7f08024d;
    public static final int app_weather_main_top_ad_gif3 = 0x7f08024e;
    public static final int app_weather_notify_refresh = 0x7f08024f;
    public static final int app_weather_radar_bg_1 = 0x7f080250;
    public static final int app_weather_radar_bg_2 = 0x7f080251;
    public static final int app_weather_radar_bg_3 = 0x7f080252;
    public static final int app_weather_radar_bg_4 = 0x7f080253;
    public static final int app_weather_radar_more_icon = 0x7f080254;
    public static final int app_weather_remind_bg = 0x7f080255;
    /**
     * The app_weather_small_ group uses a different set of endings from the big group, so a name
     * built from the big set does not in general exist here, and Resources.getIdentifier returns 0
     * for such a name. For example, the duoyun entry here ends _baitain at 0x7f080258, while the
     * big one ends _baitian at 0x7f080238. Several small names have no _ye partner at all.
     */
    public static final int app_weather_small_daxue = 0x7f080256;
    public static final int app_weather_small_dayu = 0x7f080257;
    public static final int app_weather_small_duoyun_baitain = 0x7f080258;
    public static final int app_weather_small_duoyun_ye = 0x7f080259;
    public static final int app_weather_small_leizhenyu = 0x7f08025a;
    public static final int app_weather_small_qin_baitian = 0x7f08025b;
    public static final int app_weather_small_qin_ye = 0x7f08025c;
    public static final int app_weather_small_shachenbao = 0x7f08025d;
    public static final int app_weather_small_weizhi = 0x7f08025e;
    public static final int app_weather_small_wu = 0x7f08025f;
    public static final int app_weather_small_xiaoxue = 0x7f080260;
    public static final int app_weather_small_xiaoyu = 0x7f080261;
    public static final int app_weather_small_yin = 0x7f080262;
    public static final int app_weather_small_zhongxue = 0x7f080263;
    public static final int app_weather_small_zhongyu = 0x7f080264;
    public static final int app_weather_unknow = 0x7f080265;
    /**
     * The app_weather_widget_ group holds 32 names, from 0x7f080266 to 0x7f080285. Entries such as
     * app_weather_widget_refresh at 0x7f080278 fall inside the run purely by their letters; the
     * numbering keeps no separate block for any kind of image.
     */
    public static final int app_weather_widget_baoxue = 0x7f080266;
    public static final int app_weather_widget_baoyu = 0x7f080267;
    public static final int app_weather_widget_bingbao = 0x7f080268;
    public static final int app_weather_widget_dabaoyu = 0x7f080269;
    public static final int app_weather_widget_daxue = 0x7f08026a;
    public static final int app_weather_widget_dayu = 0x7f08026b;
    public static final int app_weather_widget_dongyu = 0x7f08026c;
    public static final int app_weather_widget_duoyun_baitain = 0x7f08026d;
    public static final int app_weather_widget_duoyun_ye = 0x7f08026e;
    public static final int app_weather_widget_fuchen = 0x7f08026f;
    public static final int app_weather_widget_leizhenyu = 0x7f080270;
    public static final int app_weather_widget_mai = 0x7f080271;
    public static final int app_weather_widget_nongwu = 0x7f080272;
    public static final int app_weather_widget_other = 0x7f080273;
    public static final int app_weather_widget_qiangshachenbao = 0x7f080274;
    public static final int app_weather_widget_qin_baitian = 0x7f080275;
    public static final int app_weather_widget_qin_ye = 0x7f080276;
    /**
     * app_weather_widget_qingwu comes after both qin_ names because '_' (0x5f) sorts before 'g'
     * (0x67). That places it at 0x7f080277, just after qin_ye at 0x7f080276.
     */
    public static final int app_weather_widget_qingwu = 0x7f080277;
    public static final int app_weather_widget_refresh = 0x7f080278;
    public static final int app_weather_widget_shachenbao = 0x7f080279;
    public static final int app_weather_widget_shuangdong = 0x7f08027a;
    public static final int app_weather_widget_wu = 0x7f08027b;
    public static final int app_weather_widget_xiaoxue = 0x7f08027c;
    public static final int app_weather_widget_xiaoyu = 0x7f08027d;
    public static final int app_weather_widget_yan = 0x7f08027e;
    public static final int app_weather_widget_yangsha = 0x7f08027f;
    public static final int app_weather_widget_yin = 0x7f080280;
    public static final int app_weather_widget_yujiaxue = 0x7f080281;
    public static final int app_weather_widget_zhenxue = 0x7f080282;
    public static final int app_weather_widget_zhenyu = 0x7f080283;
    public static final int app_weather_widget_zhongxue = 0x7f080284;
    public static final int app_weather_widget_zhongyu = 0x7f080285;
    public static final int app_web_page_refresh = 0x7f080286;
    public static final int app_web_refresh_default = 0x7f080287;
    public static final int app_web_refresh_press = 0x7f080288;
    /**
     * These six app_widget_aqi_ backgrounds use different level words from the six app_aqi_bg_
     * ones above, for example excellent against fine and pollution against contamination. Code
     * that maps a level to a background therefore needs a separate field choice for each set.
     * Their IDs, 0x7f080289 to 0x7f08028e, bear no numeric relation to 0x7f08019c to 0x7f0801a1.
     */
    public static final int app_widget_aqi_excellent_bg = 0x7f080289;
    public static final int app_widget_aqi_good_bg = 0x7f08028a;
    public static final int app_widget_aqi_heavy_pollution_bg = 0x7f08028b;
    public static final int app_widget_aqi_mid_pollution_bg = 0x7f08028c;
    public static final int app_widget_aqi_mild_pollution_bg = 0x7f08028d;
    public static final int app_widget_aqi_serious_pollution_bg = 0x7f08028e;
    public static final int app_widget_arrow = 0x7f08028f;
    public static final int app_widget_calendar_icon = 0x7f080290;
    public static final int app_widget_division_line = 0x7f080291;
    public static final int app_widget_temperature_icon = 0x7f080292;
    public static final int app_widget_weather = 0x7f080293;
    public static final int app_widget_weather_agenda = 0x7f080294;
    /**
     * Last app_ name, at entry 0x295 (661).
     */
    public static final int app_window_background = 0x7f080295;
    /**
     * This name also starts with "app" but continues with a letter rather than '_'. Because '_'
     * sorts before every lowercase letter, the whole app_ group comes first and this group starts
     * at 0x7f080296. The names from here to 0x7f0802c9 share one prefix.
     */
    public static final int applovin_creative_debugger_report_ad_rounded_button = 0x7f080296;
    public static final int applovin_ic_baseline_add_circle_outline = 0x7f080297;
    public static final int applovin_ic_check_mark_bordered = 0x7f080298;
    public static final int applovin_ic_check_mark_borderless = 0x7f080299;
    public static final int applovin_ic_disclosure_arrow = 0x7f08029a;
    public static final int applovin_ic_mediation_adjoe = 0x7f08029b;
    public static final int applovin_ic_mediation_admob = 0x7f08029c;
    public static final int applovin_ic_mediation_amazon_marketplace = 0x7f08029d;
    public static final int applovin_ic_mediation_applovin = 0x7f08029e;
    public static final int applovin_ic_mediation_bidmachine = 0x7f08029f;
    public static final int applovin_ic_mediation_bigo = 0x7f0802a0;
    public static final int applovin_ic_mediation_chartboost = 0x7f0802a1;
    public static final int applovin_ic_mediation_facebook = 0x7f0802a2;
    public static final int applovin_ic_mediation_fyber = 0x7f0802a3;
    public static final int applovin_ic_mediation_google_ad_manager = 0x7f0802a4;
    public static final int applovin_ic_mediation_hyprmx = 0x7f0802a5;
    public static final int applovin_ic_mediation_inmobi = 0x7f0802a6;
    public static final int applovin_ic_mediation_ironsource = 0x7f0802a7;
    public static final int applovin_ic_mediation_line = 0x7f0802a8;
    public static final int applovin_ic_mediation_linkedin = 0x7f0802a9;
    public static final int applovin_ic_mediation_maio = 0x7f0802aa;
    public static final int applovin_ic_mediation_mintegral = 0x7f0802ab;
    public static final int applovin_ic_mediation_mobilefuse = 0x7f0802ac;
    public static final int applovin_ic_mediation_moloco = 0x7f0802ad;
    public static final int applovin_ic_mediation_mytarget = 0x7f0802ae;
    public static final int applovin_ic_mediation_ogury_presage = 0x7f0802af;
    public static final int applovin_ic_mediation_pangle = 0x7f0802b0;
    public static final int applovin_ic_mediation_placeholder = 0x7f0802b1;
    public static final int applovin_ic_mediation_pubmatic = 0x7f0802b2;
    public static final int applovin_ic_mediation_smaato = 0x7f0802b3;
    public static final int applovin_ic_mediation_tiktok = 0x7f0802b4;
    public static final int applovin_ic_mediation_unity = 0x7f0802b5;
    public static final int applovin_ic_mediation_verve = 0x7f0802b6;
    public static final int applovin_ic_mediation_vungle = 0x7f0802b7;
    public static final int applovin_ic_mediation_yandex = 0x7f0802b8;
    public static final int applovin_ic_mediation_yso = 0x7f0802b9;
    public static final int applovin_ic_mute_to_unmute = 0x7f0802ba;
    public static final int applovin_ic_pause_icon = 0x7f0802bb;
    public static final int applovin_ic_play_icon = 0x7f0802bc;
    public static final int applovin_ic_privacy_icon = 0x7f0802bd;
    public static final int applovin_ic_privacy_icon_layered_list = 0x7f0802be;
    public static final int applovin_ic_replay_icon = 0x7f0802bf;
    public static final int applovin_ic_unmute_to_mute = 0x7f0802c0;
    public static final int applovin_ic_warning = 0x7f0802c1;
    public static final int applovin_ic_warning_outline = 0x7f0802c2;
    public static final int applovin_ic_white_small = 0x7f0802c3;
    public static final int applovin_ic_x_mark = 0x7f0802c4;
    public static final int applovin_mediation_debugger_switch_thumb = 0x7f0802c5;
    public static final int applovin_mediation_debugger_switch_track = 0x7f0802c6;
    public static final int applovin_rounded_black_background = 0x7f0802c7;
    public static final int applovin_rounded_button = 0x7f0802c8;
    public static final int applovin_rounded_text_view_border = 0x7f0802c9;
    /**
     * The same hide and show pair appears again under an m3_ prefix at 0x7f080332 and 0x7f080333.
     * The prefixed and unprefixed names are separate resources with separate IDs.
     */
    public static final int avd_hide_password = 0x7f0802ca;
    public static final int avd_show_password = 0x7f0802cb;
    /**
     * Static state names and transition names interleave by letter, not by meaning. checked_mtrl
     * (0x7f0802cc) precedes checked_to_unchecked_mtrl_animation (0x7f0802cd) because 'm' comes
     * before 't'. The radio names follow the same pattern from 0x7f0802d0 to 0x7f0802d3.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0802cc;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802cd;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802ce;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802cf;
    public static final int btn_radio_off_mtrl = 0x7f0802d0;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802d1;
    public static final int btn_radio_on_mtrl = 0x7f0802d2;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802d3;
    public static final int com_facebook_auth_dialog_background = 0x7f0802d4;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f0802d5;
    public static final int com_facebook_auth_dialog_header_background = 0x7f0802d6;
    public static final int com_facebook_button_background = 0x7f0802d7;
    public static final int com_facebook_button_icon = 0x7f0802d8;
    public static final int com_facebook_button_like_background = 0x7f0802d9;
    public static final int com_facebook_button_like_icon_selected = 0x7f0802da;
    public static final int com_facebook_button_send_background = 0x7f0802db;
    public static final int com_facebook_button_send_icon_blue = 0x7f0802dc;
    public static final int com_facebook_button_send_icon_white = 0x7f0802dd;
    public static final int com_facebook_close = 0x7f0802de;
    public static final int com_facebook_favicon_blue = 0x7f0802df;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f0802e0;
    public static final int com_facebook_profile_picture_blank_square = 0x7f0802e1;
    public static final int com_facebook_send_button_icon = 0x7f0802e2;
    /**
     * The tooltip names form a black set of four and a blue set of four; black comes first because
     * "bla" sorts before "blu". The black set holds 0x7f0802e3 to 0x7f0802e6 and the blue set
     * 0x7f0802e7 to 0x7f0802ea, in the same suffix order.
     */
    public static final int com_facebook_tooltip_black_background = 0x7f0802e3;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f0802e4;
    public static final int com_facebook_tooltip_black_topnub = 0x7f0802e5;
    public static final int com_facebook_tooltip_black_xout = 0x7f0802e6;
    public static final int com_facebook_tooltip_blue_background = 0x7f0802e7;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0802e8;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f0802e9;
    public static final int com_facebook_tooltip_blue_xout = 0x7f0802ea;
    public static final int common_full_open_on_phone = 0x7f0802eb;
    /**
     * The sign-in button names split into an icon set and a text set of nine each. In both sets,
     * _focused, _normal and _normal_background follow their dark or light base name. The icon set
     * fills 0x7f0802ec to 0x7f0802f4 and the text set fills 0x7f0802f5 to 0x7f0802fd.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f0802ec;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0802ed;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0802ee;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0802ef;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0802f0;
    public static final int common_google_signin_btn_icon_light = 0x7f0802f1;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0802f2;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0802f3;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0802f4;
    public static final int common_google_signin_btn_text_dark = 0x7f0802f5;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0802f6;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0802f7;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0802f8;
    public static final int common_google_signin_btn_text_disabled = 0x7f0802f9;
    public static final int common_google_signin_btn_text_light = 0x7f0802fa;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0802fb;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0802fc;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0802fd;
    /**
     * The 18 core_ names occupy 0x7f0802fe to 0x7f08030f. core_back_button and its _default and
     * _pressed variants repeat the layout of app_back_button at 0x7f0801bb to 0x7f0801bd. The two
     * trios are distinct names, so they are distinct resources.
     */
    public static final int core_back_button = 0x7f0802fe;
    public static final int core_back_button_default = 0x7f0802ff;
    public static final int core_back_button_pressed = 0x7f080300;
    public static final int core_checkbox = 0x7f080301;
    public static final int core_checkbox_default = 0x7f080302;
    public static final int core_checkbox_pressed = 0x7f080303;
    public static final int core_default_button_bg = 0x7f080304;
    public static final int core_dialog_bg = 0x7f080305;
    public static final int core_dialog_shadow_bg = 0x7f080306;
    public static final int core_first_use_tip_bg = 0x7f080307;
    public static final int core_full_dialog_negative_btn_corner_bg = 0x7f080308;
    public static final int core_full_dialog_positive_btn_corner_bg = 0x7f080309;
    public static final int core_ic_launcher = 0x7f08030a;
    public static final int core_loading_bg = 0x7f08030b;
    public static final int core_notify_small_icon = 0x7f08030c;
    public static final int core_progressbar = 0x7f08030d;
    public static final int core_transparent_bg = 0x7f08030e;
    public static final int core_upgrade_bg = 0x7f08030f;
    /**
     * corner_15_white follows core_upgrade_bg because, after "cor", 'e' sorts before 'n'. The
     * numbers 15 and 75 in these two names are part of the names only.
     */
    public static final int corner_15_white = 0x7f080310;
    public static final int corner_75_gradient = 0x7f080311;
    public static final int design_fab_background = 0x7f080312;
    public static final int design_ic_visibility = 0x7f080313;
    public static final int design_ic_visibility_off = 0x7f080314;
    public static final int design_password_eye = 0x7f080315;
    public static final int design_snackbar_background = 0x7f080316;
    public static final int dialog_corner_bg = 0x7f080317;
    public static final int dialog_left_btn_corner_bg = 0x7f080318;
    public static final int dialog_right_btn_corner_bg = 0x7f080319;
    public static final int googleg_disabled_color_18 = 0x7f08031a;
    public static final int googleg_standard_color_18 = 0x7f08031b;
    /**
     * The five gsp_pulltorefresh_ names hold 0x7f08031c to 0x7f080320 in letter order of their
     * endings.
     */
    public static final int gsp_pulltorefresh_default_ptr_flip = 0x7f08031c;
    public static final int gsp_pulltorefresh_default_ptr_rotate_tinypng = 0x7f08031d;
    public static final int gsp_pulltorefresh_indicator_arrow = 0x7f08031e;
    public static final int gsp_pulltorefresh_indicator_bg_bottom = 0x7f08031f;
    public static final int gsp_pulltorefresh_indicator_bg_top = 0x7f080320;
    /**
     * These two resemble the app_hour_48_ names but have no app_ prefix, so they sort among the h
     * names at 0x7f080321 and 0x7f080322, far from 0x7f0801e4.
     */
    public static final int hour_48_humidity_icon = 0x7f080321;
    public static final int hour_48_ultraviolet_icon = 0x7f080322;
    /**
     * The ic_ names, from 0x7f080323 to 0x7f08032e, all come before icon_add at 0x7f08032f,
     * because after "ic" the '_' is compared with 'o' and is smaller.
     */
    public static final int ic_arrow_back_black_24 = 0x7f080323;
    public static final int ic_clear_black_24 = 0x7f080324;
    public static final int ic_clock_black_24dp = 0x7f080325;
    public static final int ic_keyboard_black_24dp = 0x7f080326;
    public static final int ic_m3_chip_check = 0x7f080327;
    public static final int ic_m3_chip_checked_circle = 0x7f080328;
    public static final int ic_m3_chip_close = 0x7f080329;
    public static final int ic_mtrl_checked_circle = 0x7f08032a;
    public static final int ic_mtrl_chip_checked_black = 0x7f08032b;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08032c;
    public static final int ic_mtrl_chip_close_circle = 0x7f08032d;
    public static final int ic_search_black_24 = 0x7f08032e;
    public static final int icon_add = 0x7f08032f;
    public static final int icon_bg = 0x7f080330;
    /**
     * m3_ names sort ahead of material_ because '3' (0x33) is smaller than 'a'. They run from
     * 0x7f080331 to 0x7f08033b, and the ten material_ names take 0x7f08033c to 0x7f080345.
     */
    public static final int m3_appbar_background = 0x7f080331;
    public static final int m3_avd_hide_password = 0x7f080332;
    public static final int m3_avd_show_password = 0x7f080333;
    public static final int m3_password_eye = 0x7f080334;
    public static final int m3_popupmenu_background_overlay = 0x7f080335;
    public static final int m3_radiobutton_ripple = 0x7f080336;
    public static final int m3_selection_control_ripple = 0x7f080337;
    public static final int m3_tabs_background = 0x7f080338;
    public static final int m3_tabs_line_indicator = 0x7f080339;
    public static final int m3_tabs_rounded_line_indicator = 0x7f08033a;
    public static final int m3_tabs_transparent_background = 0x7f08033b;
    public static final int material_cursor_drawable = 0x7f08033c;
    public static final int material_ic_calendar_black_24dp = 0x7f08033d;
    public static final int material_ic_clear_black_24dp = 0x7f08033e;
    public static final int material_ic_edit_black_24dp = 0x7f08033f;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080340;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080341;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080342;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080343;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080344;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080345;
    /**
     * Many suffixes here have twins in the group that starts at 0x7f080088, but the gap between
     * twins is not fixed. arrow_down_white is 702 apart (0x7f080088 and 0x7f080346), while
     * cm_backward is 703 apart (0x7f080094 and 0x7f080353). The gap differs because the two groups
     * hold different extra names in between, so no constant offset converts one group's ID into
     * the other's.
     */
    public static final int mbridge_arrow_down_white = 0x7f080346;
    public static final int mbridge_arrow_down_white_blackbg = 0x7f080347;
    public static final int mbridge_arrow_up_black = 0x7f080348;
    public static final int mbridge_arrow_up_white = 0x7f080349;
    public static final int mbridge_banner_close = 0x7f08034a;
    public static final int mbridge_bottom_media_control = 0x7f08034b;
    public static final int mbridge_cm_alertview_bg = 0x7f08034c;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f08034d;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f08034e;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f08034f;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f080350;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080351;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080352;
    public static final int mbridge_cm_backward = 0x7f080353;
    public static final int mbridge_cm_backward_disabled = 0x7f080354;
    public static final int mbridge_cm_backward_nor = 0x7f080355;
    public static final int mbridge_cm_backward_selected = 0x7f080356;
    public static final int mbridge_cm_browser = 0x7f080357;
    public static final int mbridge_cm_btn_shake = 0x7f080358;
    public static final int mbridge_cm_circle_50black = 0x7f080359;
    public static final int mbridge_cm_end_animation = 0x7f08035a;
    public static final int mbridge_cm_exits = 0x7f08035b;
    public static final int mbridge_cm_exits_nor = 0x7f08035c;
    public static final int mbridge_cm_exits_selected = 0x7f08035d;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f08035e;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f08035f;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080360;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080361;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080362;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080363;
    public static final int mbridge_cm_forward = 0x7f080364;
    public static final int mbridge_cm_forward_disabled = 0x7f080365;
    public static final int mbridge_cm_forward_nor = 0x7f080366;
    public static final int mbridge_cm_forward_selected = 0x7f080367;
    public static final int mbridge_cm_head = 0x7f080368;
    public static final int mbridge_cm_highlight = 0x7f080369;
    public static final int mbridge_cm_progress = 0x7f08036a;
    public static final int mbridge_cm_progress_drawable = 0x7f08036b;
    public static final int mbridge_cm_progress_icon = 0x7f08036c;
    public static final int mbridge_cm_refresh = 0x7f08036d;
    public static final int mbridge_cm_refresh_nor = 0x7f08036e;
    public static final int mbridge_cm_refresh_selected = 0x7f08036f;
    public static final int mbridge_cm_tail = 0x7f080370;
    public static final int mbridge_demo_star_nor = 0x7f080371;
    public static final int mbridge_demo_star_sel = 0x7f080372;
    public static final int mbridge_finger_media_control = 0x7f080373;
    public static final int mbridge_icon_click_circle = 0x7f080374;
    public static final int mbridge_icon_click_hand = 0x7f080375;
    public static final int mbridge_icon_play_bg = 0x7f080376;
    public static final int mbridge_interstitial_close = 0x7f080377;
    public static final int mbridge_interstitial_over = 0x7f080378;
    public static final int mbridge_native_advanced_close_icon = 0x7f080379;
    public static final int mbridge_native_bg_loading_camera = 0x7f08037a;
    public static final int mbridge_nativex_close = 0x7f08037b;
    public static final int mbridge_nativex_cta_land_nor = 0x7f08037c;
    public static final int mbridge_nativex_cta_land_pre = 0x7f08037d;
    public static final int mbridge_nativex_cta_por_nor = 0x7f08037e;
    public static final int mbridge_nativex_cta_por_pre = 0x7f08037f;
    public static final int mbridge_nativex_full_land_close = 0x7f080380;
    public static final int mbridge_nativex_full_protial_close = 0x7f080381;
    public static final int mbridge_nativex_fullview_background = 0x7f080382;
    public static final int mbridge_nativex_pause = 0x7f080383;
    public static final int mbridge_nativex_play = 0x7f080384;
    public static final int mbridge_nativex_play_bg = 0x7f080385;
    public static final int mbridge_nativex_play_progress = 0x7f080386;
    /**
     * The eight numbered sound entries hold 0x7f080386 + N for N from 1 to 8. The sound_animation
     * name comes next at 0x7f08038f because '_' sorts after the digit '8'.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080387;
    public static final int mbridge_nativex_sound2 = 0x7f080388;
    public static final int mbridge_nativex_sound3 = 0x7f080389;
    public static final int mbridge_nativex_sound4 = 0x7f08038a;
    public static final int mbridge_nativex_sound5 = 0x7f08038b;
    public static final int mbridge_nativex_sound6 = 0x7f08038c;
    public static final int mbridge_nativex_sound7 = 0x7f08038d;
    public static final int mbridge_nativex_sound8 = 0x7f08038e;
    public static final int mbridge_nativex_sound_animation = 0x7f08038f;
    public static final int mbridge_nativex_sound_bg = 0x7f080390;
    public static final int mbridge_nativex_sound_close = 0x7f080391;
    public static final int mbridge_nativex_sound_open = 0x7f080392;
    public static final int mbridge_order_layout_list_bg = 0x7f080393;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080394;
    public static final int mbridge_reward_close = 0x7f080395;
    public static final int mbridge_reward_close_ec = 0x7f080396;
    public static final int mbridge_reward_end_card_shape_bg = 0x7f080397;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080398;
    public static final int mbridge_reward_end_land_shape = 0x7f080399;
    public static final int mbridge_reward_end_pager_logo = 0x7f08039a;
    public static final int mbridge_reward_end_shape_oval = 0x7f08039b;
    public static final int mbridge_reward_flag_cn = 0x7f08039c;
    public static final int mbridge_reward_flag_en = 0x7f08039d;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f08039e;
    public static final int mbridge_reward_notice = 0x7f08039f;
    public static final int mbridge_reward_popview_close = 0x7f0803a0;
    public static final int mbridge_reward_shape_choice = 0x7f0803a1;
    public static final int mbridge_reward_shape_choice_rl = 0x7f0803a2;
    public static final int mbridge_reward_shape_end_pager = 0x7f0803a3;
    public static final int mbridge_reward_shape_mf_selector = 0x7f0803a4;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f0803a5;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f0803a6;
    public static final int mbridge_reward_shape_order = 0x7f0803a7;
    public static final int mbridge_reward_shape_order_history = 0x7f0803a8;
    public static final int mbridge_reward_shape_progress = 0x7f0803a9;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f0803aa;
    public static final int mbridge_reward_sound_close = 0x7f0803ab;
    public static final int mbridge_reward_sound_open = 0x7f0803ac;
    /**
     * The sixteen two_title_ names run from 0x7f0803ad to 0x7f0803bc. Each language from arabia to
     * russian has a _land and a _por entry, with _land first since 'l' precedes 'p'. The _zh and
     * _zh_trad names have no such split.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f0803ad;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f0803ae;
    public static final int mbridge_reward_two_title_en_land = 0x7f0803af;
    public static final int mbridge_reward_two_title_en_por = 0x7f0803b0;
    public static final int mbridge_reward_two_title_france_land = 0x7f0803b1;
    public static final int mbridge_reward_two_title_france_por = 0x7f0803b2;
    public static final int mbridge_reward_two_title_germany_land = 0x7f0803b3;
    public static final int mbridge_reward_two_title_germany_por = 0x7f0803b4;
    public static final int mbridge_reward_two_title_japan_land = 0x7f0803b5;
    public static final int mbridge_reward_two_title_japan_por = 0x7f0803b6;
    public static final int mbridge_reward_two_title_korea_land = 0x7f0803b7;
    public static final int mbridge_reward_two_title_korea_por = 0x7f0803b8;
    public static final int mbridge_reward_two_title_russian_land = 0x7f0803b9;
    public static final int mbridge_reward_two_title_russian_por = 0x7f0803ba;
    public static final int mbridge_reward_two_title_zh = 0x7f0803bb;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f0803bc;
    public static final int mbridge_reward_user = 0x7f0803bd;
    public static final int mbridge_reward_vast_end_close = 0x7f0803be;
    public static final int mbridge_reward_vast_end_ok = 0x7f0803bf;
    public static final int mbridge_reward_video_icon = 0x7f0803c0;
    public static final int mbridge_reward_video_progress_bg = 0x7f0803c1;
    /**
     * Two near-identical names: _progress_bg at 0x7f0803c1 and _progressbar_bg at 0x7f0803c2,
     * ordered by '_' sorting before 'b'. Every field here is a plain int, so passing one where the
     * other was meant compiles without complaint. Only the exact field name selects the intended
     * drawable.
     */
    public static final int mbridge_reward_video_progressbar_bg = 0x7f0803c2;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f0803c3;
    public static final int mbridge_shape_btn = 0x7f0803c4;
    public static final int mbridge_shape_corners_bg = 0x7f0803c5;
    public static final int mbridge_shape_line = 0x7f0803c6;
    public static final int mbridge_shape_splash_circle_14 = 0x7f0803c7;
    public static final int mbridge_shape_splash_corners_14 = 0x7f0803c8;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f0803c9;
    public static final int mbridge_slide_hand = 0x7f0803ca;
    public static final int mbridge_slide_rightarrow = 0x7f0803cb;
    public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f0803cc;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f0803cd;
    public static final int mbridge_splash_btn_arrow_right = 0x7f0803ce;
    public static final int mbridge_splash_btn_circle = 0x7f0803cf;
    public static final int mbridge_splash_btn_finger = 0x7f0803d0;
    public static final int mbridge_splash_btn_go = 0x7f0803d1;
    public static final int mbridge_splash_btn_light = 0x7f0803d2;
    public static final int mbridge_splash_button_bg_gray = 0x7f0803d3;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0803d4;
    public static final int mbridge_splash_button_bg_green = 0x7f0803d5;
    public static final int mbridge_splash_close_bg = 0x7f0803d6;
    public static final int mbridge_splash_m_circle = 0x7f0803d7;
    public static final int mbridge_splash_notice = 0x7f0803d8;
    public static final int mbridge_splash_pop_ad = 0x7f0803d9;
    public static final int mbridge_splash_pop_ad_en = 0x7f0803da;
    public static final int mbridge_splash_popview_close = 0x7f0803db;
    public static final int mbridge_splash_popview_default = 0x7f0803dc;
    public static final int mbridge_video_common_full_star = 0x7f0803dd;
    public static final int mbridge_video_common_full_while_star = 0x7f0803de;
    public static final int mbridge_video_common_half_star = 0x7f0803df;
    /**
     * The four bubble names are ordered large before small and blue before white within each size,
     * which gives 0x7f0803e0 to 0x7f0803e3. The button names that follow take 0x7f0803e4 to
     * 0x7f0803e8.
     */
    public static final int messenger_bubble_large_blue = 0x7f0803e0;
    public static final int messenger_bubble_large_white = 0x7f0803e1;
    public static final int messenger_bubble_small_blue = 0x7f0803e2;
    public static final int messenger_bubble_small_white = 0x7f0803e3;
    public static final int messenger_button_blue_bg_round = 0x7f0803e4;
    public static final int messenger_button_blue_bg_selector = 0x7f0803e5;
    public static final int messenger_button_send_round_shadow = 0x7f0803e6;
    public static final int messenger_button_white_bg_round = 0x7f0803e7;
    public static final int messenger_button_white_bg_selector = 0x7f0803e8;
    /**
     * The 37 mtrl_ names run from 0x7f0803e9 to 0x7f08040d. The checkbox icon transition names are
     * ordered by their first state word and then by the second.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0803e9;
    public static final int mtrl_checkbox_button = 0x7f0803ea;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0803eb;
    public static final int mtrl_checkbox_button_icon = 0x7f0803ec;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0803ed;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0803ee;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0803ef;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0803f0;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0803f1;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0803f2;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0803f3;
    public static final int mtrl_dialog_background = 0x7f0803f4;
    public static final int mtrl_dropdown_arrow = 0x7f0803f5;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0803f6;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0803f7;
    public static final int mtrl_ic_cancel = 0x7f0803f8;
    public static final int mtrl_ic_check_mark = 0x7f0803f9;
    public static final int mtrl_ic_checkbox_checked = 0x7f0803fa;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f0803fb;
    public static final int mtrl_ic_error = 0x7f0803fc;
    public static final int mtrl_ic_indeterminate = 0x7f0803fd;
    public static final int mtrl_navigation_bar_item_background = 0x7f0803fe;
    public static final int mtrl_popupmenu_background = 0x7f0803ff;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080400;
    public static final int mtrl_switch_thumb = 0x7f080401;
    public static final int mtrl_switch_thumb_checked = 0x7f080402;
    /**
     * Word order inside a name makes a different resource. mtrl_switch_thumb_checked_pressed here
     * is 0x7f080403, while mtrl_switch_thumb_pressed_checked further down is 0x7f080406. Each is a
     * separate field and a separate ID.
     */
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f080403;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080404;
    public static final int mtrl_switch_thumb_pressed = 0x7f080405;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f080406;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080407;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080408;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080409;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f08040a;
    public static final int mtrl_switch_track = 0x7f08040b;
    public static final int mtrl_switch_track_decoration = 0x7f08040c;
    public static final int mtrl_tabs_default_indicator = 0x7f08040d;
    public static final int native_bg = 0x7f08040e;
    public static final int navigation_empty_icon = 0x7f08040f;
    public static final int notification_action_background = 0x7f080410;
    public static final int notification_air_quality = 0x7f080411;
    /**
     * Within the notification_bg names, the bare name comes first at 0x7f080412. The _low set
     * follows at 0x413 to 0x415 and the _normal set at 0x416 and 0x417, because 'l' precedes 'n'.
     */
    public static final int notification_bg = 0x7f080412;
    public static final int notification_bg_low = 0x7f080413;
    public static final int notification_bg_low_normal = 0x7f080414;
    public static final int notification_bg_low_pressed = 0x7f080415;
    public static final int notification_bg_normal = 0x7f080416;
    public static final int notification_bg_normal_pressed = 0x7f080417;
    public static final int notification_icon_background = 0x7f080418;
    public static final int notification_template_icon_bg = 0x7f080419;
    public static final int notification_template_icon_low_bg = 0x7f08041a;
    public static final int notification_tile_bg = 0x7f08041b;
    /**
     * notify_panel_notification_icon_bg follows every notification_ name because, after "notif",
     * 'i' is compared with 'y' and is smaller. It sits at 0x7f08041c.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f08041c;
    public static final int offline_dialog_background = 0x7f08041d;
    public static final int offline_dialog_default_icon_42dp = 0x7f08041e;
    public static final int one_dp = 0x7f08041f;
    /**
     * The 18 reminder_ names occupy 0x7f080420 to 0x7f080431. They follow one_dp at 0x7f08041f and
     * precede start_game1 at 0x7f080432.
     */
    public static final int reminder_ad_bg_icon = 0x7f080420;
    public static final int reminder_air_quality_icon = 0x7f080421;
    public static final int reminder_close = 0x7f080422;
    public static final int reminder_dialog_forecast_bg = 0x7f080423;
    public static final int reminder_dialog_forecast_more_bg = 0x7f080424;
    public static final int reminder_dialog_gradient_bg = 0x7f080425;
    public static final int reminder_dialog_pre_warn_tip_bg = 0x7f080426;
    public static final int reminder_dialog_pure_ad_bg = 0x7f080427;
    public static final int reminder_dialog_radar_gradient_bg = 0x7f080428;
    public static final int reminder_dialog_text_ad_bg = 0x7f080429;
    public static final int reminder_dialog_weather_change_forecast_more_bg = 0x7f08042a;
    public static final int reminder_dialog_weather_change_tip_bg = 0x7f08042b;
    public static final int reminder_humidity_icon = 0x7f08042c;
    public static final int reminder_pre_warn_icon = 0x7f08042d;
    public static final int reminder_ultraviolet_icon = 0x7f08042e;
    public static final int reminder_weather_change_temperature_icon = 0x7f08042f;
    public static final int reminder_weather_change_ultraviolet_icon = 0x7f080430;
    public static final int reminder_weather_change_wind_icon = 0x7f080431;
    public static final int start_game1 = 0x7f080432;
    public static final int test_level_drawable = 0x7f080433;
    public static final int timepicker_divider_line = 0x7f080434;
    public static final int timepicker_sel_text_item = 0x7f080435;
    public static final int tooltip_frame_dark = 0x7f080436;
    public static final int tooltip_frame_light = 0x7f080437;
    /**
     * The names from here to 0x7f080492 share one prefix: 91 entries starting at 0x7f080438, since
     * 0x492 - 0x438 = 90 steps.
     */
    public static final int tt_ad_arrow_backward = 0x7f080438;
    public static final int tt_ad_arrow_forward = 0x7f080439;
    public static final int tt_ad_bg_header_gradient = 0x7f08043a;
    /**
     * Digit groups are compared as text, character by character. 300_250 precedes 320_50 because
     * the second character '0' is smaller than '2', giving 0x7f08043b and 0x7f08043c.
     */
    public static final int tt_ad_closed_background_300_250 = 0x7f08043b;
    public static final int tt_ad_closed_background_320_50 = 0x7f08043c;
    public static final int tt_ad_closed_logo_red = 0x7f08043d;
    public static final int tt_ad_feedback = 0x7f08043e;
    public static final int tt_ad_feedback_new = 0x7f08043f;
    public static final int tt_ad_link = 0x7f080440;
    public static final int tt_ad_logo = 0x7f080441;
    public static final int tt_ad_logo_big = 0x7f080442;
    public static final int tt_ad_logo_big_light = 0x7f080443;
    public static final int tt_ad_logo_new = 0x7f080444;
    public static final int tt_ad_logo_reward_full = 0x7f080445;
    public static final int tt_ad_refresh = 0x7f080446;
    public static final int tt_ad_threedots = 0x7f080447;
    public static final int tt_ad_xmark = 0x7f080448;
    public static final int tt_app_open_top_bg = 0x7f080449;
    public static final int tt_blue_hand = 0x7f08044a;
    public static final int tt_button_back = 0x7f08044b;
    public static final int tt_button_blue_back = 0x7f08044c;
    public static final int tt_close_btn = 0x7f08044d;
    public static final int tt_close_move_details_normal = 0x7f08044e;
    public static final int tt_close_move_details_pressed = 0x7f08044f;
    public static final int tt_dislike_icon = 0x7f080450;
    public static final int tt_dislike_icon2 = 0x7f080451;
    public static final int tt_dislike_toast = 0x7f080452;
    public static final int tt_enlarge_video = 0x7f080453;
    public static final int tt_item_background_material = 0x7f080454;
    /**
     * The _for_dark variant comes before _press because 'f' precedes 'p'. That gives the order
     * bare (0x7f080455), _for_dark (0x456), _press (0x457), and _press_for_dark (0x458).
     */
    public static final int tt_lefterbackicon_titlebar = 0x7f080455;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f080456;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f080457;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f080458;
    public static final int tt_mute = 0x7f080459;
    public static final int tt_new_pause_video = 0x7f08045a;
    public static final int tt_new_pause_video_press = 0x7f08045b;
    public static final int tt_new_play_video = 0x7f08045c;
    public static final int tt_normalscreen_loading = 0x7f08045d;
    public static final int tt_pangle_ad_close_drawable = 0x7f08045e;
    public static final int tt_pangle_logo_white = 0x7f08045f;
    public static final int tt_refreshing_video_textpage_normal = 0x7f080460;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f080461;
    public static final int tt_report_ad_arrow = 0x7f080462;
    public static final int tt_reward_full_feedback = 0x7f080463;
    public static final int tt_reward_full_mute = 0x7f080464;
    public static final int tt_reward_full_unmute = 0x7f080465;
    public static final int tt_shadow_fullscreen_top = 0x7f080466;
    public static final int tt_shadow_lefterback_titlebar = 0x7f080467;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f080468;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080469;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f08046a;
    public static final int tt_shrink_fullscreen = 0x7f08046b;
    public static final int tt_shrink_video = 0x7f08046c;
    public static final int tt_skip_btn = 0x7f08046d;
    public static final int tt_splash_hand = 0x7f08046e;
    public static final int tt_splash_hand2 = 0x7f08046f;
    public static final int tt_splash_rock = 0x7f080470;
    public static final int tt_splash_shake_hand = 0x7f080471;
    public static final int tt_splash_slide_right_bg = 0x7f080472;
    public static final int tt_splash_slide_right_circle = 0x7f080473;
    /**
     * tt_splash_slide_up_10 at 0x7f080474 comes before the _arrow, _bg, _circle and _finger names
     * because digits sort before lowercase letters.
     */
    public static final int tt_splash_slide_up_10 = 0x7f080474;
    public static final int tt_splash_slide_up_arrow = 0x7f080475;
    public static final int tt_splash_slide_up_bg = 0x7f080476;
    public static final int tt_splash_slide_up_circle = 0x7f080477;
    public static final int tt_splash_slide_up_finger = 0x7f080478;
    public static final int tt_splash_twist = 0x7f080479;
    public static final int tt_splash_unlock_btn_bg = 0x7f08047a;
    public static final int tt_splash_unlock_icon_empty = 0x7f08047b;
    public static final int tt_splash_unlock_image_arrow = 0x7f08047c;
    public static final int tt_splash_unlock_image_go = 0x7f08047d;
    public static final int tt_star = 0x7f08047e;
    public static final int tt_star_thick = 0x7f08047f;
    public static final int tt_star_thick_dark = 0x7f080480;
    public static final int tt_suggestion_logo = 0x7f080481;
    public static final int tt_titlebar_close_drawable = 0x7f080482;
    public static final int tt_titlebar_close_for_dark = 0x7f080483;
    public static final int tt_titlebar_close_press = 0x7f080484;
    public static final int tt_titlebar_close_press_for_dark = 0x7f080485;
    public static final int tt_ugen_rating_star = 0x7f080486;
    public static final int tt_unmute = 0x7f080487;
    public static final int tt_up_slide = 0x7f080488;
    public static final int tt_user = 0x7f080489;
    public static final int tt_user_info = 0x7f08048a;
    public static final int tt_video_close_drawable = 0x7f08048b;
    public static final int tt_white_hand = 0x7f08048c;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f08048d;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f08048e;
    public static final int tt_white_righterbackicon_titlebar = 0x7f08048f;
    public static final int tt_white_slide_up = 0x7f080490;
    public static final int tt_wriggle_union = 0x7f080491;
    public static final int tt_wriggle_union_white = 0x7f080492;
    /**
     * The four user_secrecy_ names hold 0x7f080493 to 0x7f080496, ordered bar_more, close_bar, no,
     * yes.
     */
    public static final int user_secrecy_bar_more = 0x7f080493;
    public static final int user_secrecy_close_bar = 0x7f080494;
    public static final int user_secrecy_no = 0x7f080495;
    public static final int user_secrecy_yes = 0x7f080496;
    public static final int utils_toast_bg = 0x7f080497;
    /**
     * The ten weather_ names run from 0x7f080498 to 0x7f0804a1 and precede the wheel_ names
     * because 'e' sorts before 'h'.
     */
    public static final int weather_card_list_divider_light = 0x7f080498;
    public static final int weather_common_ic_empty_view_refresh = 0x7f080499;
    public static final int weather_default_word_point = 0x7f08049a;
    public static final int weather_dialog_bg = 0x7f08049b;
    public static final int weather_dialog_ok_bg = 0x7f08049c;
    public static final int weather_prewarn_bg = 0x7f08049d;
    public static final int weather_prewarn_content_bg = 0x7f08049e;
    public static final int weather_remind_setting_morning_evening_notify_am_pm_bg = 0x7f08049f;
    public static final int weather_remind_setting_morning_evening_notify_bg = 0x7f0804a0;
    public static final int weather_remind_setting_other_notify_bg = 0x7f0804a1;
    public static final int wheel_bg = 0x7f0804a2;
    /**
     * The last value, 0x7f0804a3, is entry 1187, decimal 2131231907. 1187 - 50 = 1137 steps from
     * the first entry, so the class holds 1138 constants.
     */
    public static final int wheel_val = 0x7f0804a3;

    /**
     * Private and empty, so no code outside the class can create an instance, and nothing inside
     * calls it. The fields are reached through the class name alone.
     */
    private R$drawable() {}
}
