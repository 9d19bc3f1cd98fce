package com.ralledor.lib;

public final class R {

    public static final class anim {
        public static final int disappear = 2130968576;
        public static final int grow_from_bottom = 2130968577;
        public static final int grow_from_bottomleft_to_topright = 2130968578;
        public static final int grow_from_bottomright_to_topleft = 2130968579;
        public static final int grow_from_top = 2130968580;
        public static final int grow_from_topleft_to_bottomright = 2130968581;
        public static final int grow_from_topright_to_bottomleft = 2130968582;
        public static final int loding = 2130968583;
        public static final int pump_bottom = 2130968584;
        public static final int pump_top = 2130968585;
        public static final int rail = 2130968586;
        public static final int shrink_from_bottom = 2130968587;
        public static final int shrink_from_bottomleft_to_topright = 2130968588;
        public static final int shrink_from_bottomright_to_topleft = 2130968589;
        public static final int shrink_from_top = 2130968590;
        public static final int shrink_from_topleft_to_bottomright = 2130968591;
        public static final int shrink_from_topright_to_bottomleft = 2130968592;
    }

    public static final class color {
        public static final int transparent_color = 2131034112;
    }

    public static final class drawable {
        public static final int action_item_btn = 2130837504;
        public static final int action_item_selected = 2130837505;
        public static final int arrow_down = 2130837506;
        public static final int arrow_up = 2130837507;
        public static final int cancel = 2130837511;
        public static final int load_1 = 2130837549;
        public static final int load_2 = 2130837550;
        public static final int load_3 = 2130837551;
        public static final int load_4 = 2130837552;
        public static final int load_5 = 2130837553;
        public static final int load_6 = 2130837554;
        public static final int load_7 = 2130837555;
        public static final int load_8 = 2130837556;
        public static final int noimage = 2130837557;
        public static final int popup = 2130837558;
        public static final int searchbg = 2130837561;
        public static final int select = 2130837562;
        public static final int trans = 2130837567;
    }

    public static final class id {
        public static final int Img_Loding = 2131230758;
        public static final int Txt_Loading = 2131230759;
        public static final int arrow_down = 2131230763;
        public static final int arrow_up = 2131230762;
        public static final int iv_icon = 2131230740;
        public static final int scroller = 2131230760;
        public static final int tracks = 2131230761;
        public static final int tv_title = 2131230741;
        public static final int view1 = 2131230742;
    }

    public static final class layout {
        public static final int action_item_horizontal = 2130903040;
        public static final int action_item_vertical = 2130903041;
        public static final int horiz_separator = 2130903045;
        public static final int loding = 2130903047;
        public static final int popup_horizontal = 2130903048;
        public static final int popup_vertical = 2130903049;
    }

    public static final class string {
        public static final int app_name = 2131099648;
    }

    public static final class style {
        public static final int Animations = 2131165186;
        public static final int Animations_PopDownMenu = 2131165187;
        public static final int Animations_PopDownMenu_Center = 2131165188;
        public static final int Animations_PopDownMenu_Left = 2131165189;
        public static final int Animations_PopDownMenu_Reflect = 2131165191;
        public static final int Animations_PopDownMenu_Right = 2131165190;
        public static final int Animations_PopUpMenu = 2131165192;
        public static final int Animations_PopUpMenu_Center = 2131165193;
        public static final int Animations_PopUpMenu_Left = 2131165194;
        public static final int Animations_PopUpMenu_Reflect = 2131165196;
        public static final int Animations_PopUpMenu_Right = 2131165195;
        public static final int TextShadow_nosize = 2131165184;
        public static final int ThemeDialogCustom = 2131165185;
    }
}
