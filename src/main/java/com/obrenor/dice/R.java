package com.obrenor.dice;

public final class R {
    public static final class anim {
        public static final int rotate=0x7f040000;
        public static final int rotatefull=0x7f040001;
        public static final int t=0x7f040002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int btbg=0x7f020001;
        public static final int btbg1=0x7f020002;
        public static final int btbg2=0x7f020003;
        public static final int dice_1=0x7f020004;
        public static final int dice_2=0x7f020005;
        public static final int dice_3=0x7f020006;
        public static final int dice_4=0x7f020007;
        public static final int dice_5=0x7f020008;
        public static final int dice_6=0x7f020009;
        public static final int dice_action_0=0x7f02000a;
        public static final int dice_action_1=0x7f02000b;
        public static final int dice_action_2=0x7f02000c;
        public static final int dice_action_3=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int top=0x7f02000f;
    }
    public static final class id {
        public static final int dices=0x7f080001;
        public static final int firstpic=0x7f080000;
        public static final int line=0x7f080003;
        public static final int reset=0x7f080005;
        public static final int selectsize=0x7f080004;
        public static final int share=0x7f080006;
        public static final int touchView1=0x7f080002;
    }
    public static final class layout {
        public static final int activity_first=0x7f030000;
        public static final int activity_main=0x7f030001;
    }
    public static final class raw {
        public static final int roll=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int title_activity_main=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
