package cn.com.torrodex.paiketang;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int activity_enter_fade=0x7f040000;
        public static final int activity_exit_fade=0x7f040001;
        public static final int fade_in_slow=0x7f040002;
        /** 退出上传局域的动画
         */
        public static final int upload_area_exit=0x7f040003;
        /** 弹出上传局域的动画
         */
        public static final int upload_area_jump=0x7f040004;
    }
    public static final class array {
        public static final int default_function_guide_image=0x7f050000;
    }
    public static final class attr {
        public static final int border_color=0x7f010001;
        public static final int border_overlay=0x7f010002;
        public static final int border_width=0x7f010000;
        public static final int drawSelectorOnTop=0x7f010003;
        public static final int itemMargin=0x7f010005;
        public static final int numColumns=0x7f010004;
    }
    public static final class color {
        public static final int about_veision=0x7f06000d;
        public static final int common_grey_color=0x7f060004;
        public static final int common_light_green=0x7f060005;
        public static final int common_light_grey=0x7f060008;
        public static final int common_light_orange=0x7f060007;
        public static final int common_light_red=0x7f060006;
        public static final int common_title_bar_color=0x7f060002;
        public static final int common_title_black_list=0x7f06000a;
        public static final int common_title_color=0x7f060003;
        public static final int common_upload_time_grey=0x7f06000b;
        public static final int common_user_name_black=0x7f060009;
        public static final int hintColor=0x7f060000;
        public static final int itemfocus=0x7f060001;
        public static final int memo_item_delete_focus=0x7f06000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        /** 默认标题栏高度
         */
        public static final int common_title_bar_height=0x7f070002;
        /**推荐关注用户列表的用户头像大小
         */
        public static final int common_user_head_icon_size=0x7f07000b;
        public static final int function_guide_indicator_bottom_margin=0x7f070003;
        /**首页底部工具条的高度
         */
        public static final int home_page_buttom_toolbar_height=0x7f07000a;
        /** 图片网格的每一列的宽度
         */
        public static final int home_page_gridview_column_width=0x7f070008;
        public static final int home_page_gridview_padding=0x7f070009;
        /** 图片的间隔
         */
        public static final int home_page_gridview_spacing=0x7f070007;
        /** 首页底部拍客堂搜索区图标的边距
         */
        public static final int home_page_tool_bar_icon_padding=0x7f07000c;
        /** 首页底部拍客堂搜索区图标之间的边距
         */
        public static final int home_page_tool_bar_image_padding=0x7f07000d;
        /** 弹出窗口的大小
         */
        public static final int popup_image_preview_width=0x7f07000e;
        public static final int popup_image_priview_height=0x7f07000f;
        public static final int welcome_buttom_margin=0x7f070005;
        public static final int welcome_top_margin=0x7f070004;
        public static final int welcome_version_left_margin=0x7f070006;
    }
    public static final class drawable {
        public static final int about_torrodex=0x7f020000;
        public static final int back_addpic=0x7f020001;
        public static final int bg_progress=0x7f020002;
        /** 普通提示框的背景
         */
        public static final int button_frame=0x7f020003;
        public static final int button_frame_pressed=0x7f020004;
        public static final int button_ksty=0x7f020005;
        /** 默认的用户显示头像
         */
        public static final int default_image=0x7f020006;
        public static final int function_guide_img1=0x7f020007;
        public static final int function_guide_img2=0x7f020008;
        public static final int function_guide_img3=0x7f020009;
        public static final int ic_about_us=0x7f02000a;
        public static final int ic_button_frame=0x7f02000b;
        public static final int ic_button_rect=0x7f02000c;
        public static final int ic_button_rect_not_alpha=0x7f02000d;
        /** 默认用户头像图标
         */
        public static final int ic_default_user_head_icon=0x7f02000e;
        public static final int ic_dialog=0x7f02000f;
        public static final int ic_dialog_dark=0x7f020010;
        public static final int ic_item=0x7f020011;
        public static final int ic_radio_button=0x7f020012;
        public static final int icon_addpic=0x7f020013;
        public static final int icon_album=0x7f020014;
        public static final int icon_back=0x7f020015;
        public static final int icon_camera=0x7f020016;
        public static final int icon_close=0x7f020017;
        public static final int icon_dz=0x7f020018;
        public static final int icon_edit=0x7f020019;
        public static final int icon_fwl=0x7f02001a;
        public static final int icon_fx=0x7f02001b;
        public static final int icon_ip=0x7f02001c;
        public static final int icon_ly=0x7f02001d;
        public static final int icon_photo=0x7f02001e;
        public static final int icon_pl=0x7f02001f;
        public static final int icon_yz=0x7f020020;
        public static final int line=0x7f020021;
        public static final int line_shi=0x7f020022;
        public static final int loading=0x7f020023;
        public static final int logo=0x7f020024;
        /** 默认头像
         */
        public static final int mr_headpic=0x7f020025;
        public static final int personal=0x7f020026;
        public static final int radiobutton_normal=0x7f020027;
        public static final int radiobutton_yes=0x7f020028;
        public static final int role_ptyh=0x7f020029;
        public static final int role_zyyh=0x7f02002a;
        public static final int state_ptyh=0x7f02002b;
        public static final int state_zyyh=0x7f02002c;
        public static final int title=0x7f02002d;
        public static final int top=0x7f02002e;
        /** 默认上传图标
         */
        public static final int upload_image=0x7f02002f;
        /** 删除上传图标
         */
        public static final int upload_image_close=0x7f020030;
        public static final int word_hydl=0x7f020031;
        public static final int word_hyzc=0x7f020032;
        public static final int word_zccg=0x7f020033;
        public static final int xlistview_arrow=0x7f020034;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0073;
        public static final int backView=0x7f0b0055;
        public static final int btnCamera=0x7f0b0066;
        public static final int btn_album=0x7f0b000b;
        public static final int btn_camera=0x7f0b0009;
        /**图片上传界面的取消按钮
         */
        public static final int btn_cancle_commit=0x7f0b0068;
        /** 上传局域关闭按钮
         */
        public static final int btn_close=0x7f0b000a;
        public static final int btn_comment_send=0x7f0b0021;
        public static final int btn_enter=0x7f0b005a;
        /**图片上传界面的确定按钮
         */
        public static final int btn_image_commit=0x7f0b0069;
        public static final int btn_make_comment=0x7f0b0016;
        public static final int btn_make_friend=0x7f0b0011;
        /**拆分后显示用户联系方式区域的按钮  ----加好友按钮
         */
        public static final int btn_make_friend_alone=0x7f0b0039;
        /** 图片点赞按钮1按钮
         */
        public static final int btn_make_praise=0x7f0b0012;
        /** 图片分享按钮
         */
        public static final int btn_to_share=0x7f0b0019;
        public static final int btn_upload_image=0x7f0b0007;
        public static final int btn_voice_recog=0x7f0b001f;
        public static final int button_confirm=0x7f0b0032;
        /** 注册界面获取验证码按钮
         */
        public static final int button_getvalidatecode=0x7f0b002b;
        public static final int button_login=0x7f0b0025;
        /** 个人信息编辑界面保存按钮
         */
        public static final int button_privacyedit_save=0x7f0b0047;
        /** 注册界面注册按钮
         */
        public static final int button_reg=0x7f0b002e;
        /** 用户信息编辑保持按钮
         */
        public static final int button_useredit_save=0x7f0b0041;
        public static final int cancel=0x7f0b0067;
        /** 私密设置参数
         */
        public static final int checkBox_privacyedit_location=0x7f0b0042;
        /** 登陆界面密码输入
         */
        public static final int editText_login_password=0x7f0b0024;
        /** 登陆界面用户名输入
         */
        public static final int editText_login_phone=0x7f0b0023;
        /** 注册界面密码输入
         */
        public static final int editText_reg_password=0x7f0b002d;
        /** 注册界面用户名输入
         */
        public static final int editText_reg_phone=0x7f0b002a;
        /** 注册界面验证码输入
         */
        public static final int editText_reg_validatecode=0x7f0b002c;
        /** 城市输入
         */
        public static final int editText_useredit_address=0x7f0b003f;
        /** 用户昵称的输入
         */
        public static final int editText_useredit_username=0x7f0b003e;
        public static final int edit_comment_input=0x7f0b0020;
        /** 图片输入框
         */
        public static final int edit_image_content=0x7f0b006b;
        public static final int function_item_image=0x7f0b0059;
        /** 用户拍摄上传图片的显示区域
         */
        public static final int grid_image=0x7f0b003c;
        public static final int imageView_common_back=0x7f0b0022;
        /** 编辑用户信息的编辑
         */
        public static final int imageView_common_edit=0x7f0b0048;
        /** 用户头像
         */
        public static final int imageView_user_head=0x7f0b0061;
        public static final int imageView_useredit_address=0x7f0b0040;
        /** 编辑信息界面显示用户头像
         */
        public static final int imageView_useredit_userhead=0x7f0b003d;
        /** 用户信息个人编辑顶部用户头像
         */
        public static final int imageView_userimage=0x7f0b004c;
        /** 用户类型头像
         */
        public static final int imageView_usertype=0x7f0b004a;
        public static final int imgFolder=0x7f0b0065;
        public static final int img_full_screen_preview=0x7f0b0002;
        /** 点赞备注单独一个大图区域
         */
        public static final int img_image_preview_big=0x7f0b000c;
        public static final int img_make_coment=0x7f0b0017;
        /**点赞用的笑脸图片
         */
        public static final int img_make_praise=0x7f0b0013;
        /**分享区域的图片
         */
        public static final int img_to_share=0x7f0b001a;
        /** 上传等待时显示上传图片的预览
         */
        public static final int img_upload_preview=0x7f0b006a;
        /**图片联系方式头像区域的头像
         */
        public static final int img_user_head_alone=0x7f0b0034;
        /**图标当前屏显用户图片
         */
        public static final int img_user_head_icon_singal=0x7f0b005e;
        /**图片联系方式头像区域的用户类型图片
         */
        public static final int img_user_type=0x7f0b0036;
        /** 点赞和备注下面的详细信息区域
         */
        public static final int img_user_under_image=0x7f0b000e;
        /**关注列表
         */
        public static final int listView_attention=0x7f0b0028;
        public static final int list_comment=0x7f0b001e;
        public static final int loading=0x7f0b0054;
        public static final int popupWindow=0x7f0b0064;
        public static final int progerss=0x7f0b006c;
        public static final int progress_cancel=0x7f0b006d;
        public static final int pull_to_refresh_header=0x7f0b006e;
        public static final int pull_to_refresh_image=0x7f0b0070;
        public static final int pull_to_refresh_progress=0x7f0b006f;
        public static final int pull_to_refresh_text=0x7f0b0071;
        public static final int pull_to_refresh_updated_at=0x7f0b0072;
        /** 注册界面用户身份选择
         */
        public static final int radioButton_normal=0x7f0b0030;
        /** 隐私设置参数
         */
        public static final int radioButton_privacyedit_all=0x7f0b0044;
        /** 隐私设置参数
         */
        public static final int radioButton_privacyedit_normal=0x7f0b0045;
        /** 隐私设置参数
         */
        public static final int radioButton_privacyedit_professional=0x7f0b0046;
        /** 注册界面用户身份选择
         */
        public static final int radioButton_professional=0x7f0b0031;
        public static final int radioGroup_privacyedit=0x7f0b0043;
        public static final int root_container=0x7f0b0004;
        public static final int root_image=0x7f0b0056;
        public static final int textView_about_version_value=0x7f0b0001;
        public static final int textView_aboutpaike=0x7f0b0052;
        public static final int textView_attention_empty=0x7f0b0029;
        public static final int textView_findpassword=0x7f0b0026;
        public static final int textView_friendlist=0x7f0b0051;
        public static final int textView_logout=0x7f0b0053;
        public static final int textView_photocount=0x7f0b004e;
        public static final int textView_praisedcount=0x7f0b004d;
        public static final int textView_register=0x7f0b0027;
        public static final int textView_role=0x7f0b0033;
        public static final int textView_setprivacy=0x7f0b0050;
        public static final int textView_user_name=0x7f0b0062;
        public static final int textView_useraddress=0x7f0b004b;
        public static final int textView_useragreement=0x7f0b002f;
        public static final int textView_username=0x7f0b0049;
        public static final int textView_visitedcount=0x7f0b004f;
        public static final int thumbnail=0x7f0b005b;
        public static final int titleText=0x7f0b0057;
        public static final int toolbar_area=0x7f0b0006;
        public static final int txt_comment_count=0x7f0b001c;
        public static final int txt_comment_empty=0x7f0b001d;
        public static final int txt_comment_message_singal=0x7f0b005f;
        public static final int txt_comment_time_singal=0x7f0b0060;
        /** 图片备注总的个数
         */
        public static final int txt_comment_total_count=0x7f0b0018;
        public static final int txt_friend_count=0x7f0b0037;
        public static final int txt_image_content=0x7f0b000d;
        public static final int txt_image_count_only=0x7f0b003a;
        public static final int txt_image_empty=0x7f0b003b;
        public static final int txt_make_praise=0x7f0b0014;
        public static final int txt_praise_total_count=0x7f0b0015;
        /** 图片分享的次数
         */
        public static final int txt_share_total_count=0x7f0b001b;
        public static final int txt_upload_time=0x7f0b0010;
        public static final int txt_user_location=0x7f0b0038;
        public static final int txt_user_name=0x7f0b000f;
        public static final int txt_user_name_alone=0x7f0b0035;
        public static final int upload_area=0x7f0b0008;
        public static final int userCenter=0x7f0b0058;
        public static final int user_detail_thumbnail=0x7f0b0063;
        public static final int user_head_icon=0x7f0b005c;
        public static final int user_id=0x7f0b005d;
        public static final int versionLayout=0x7f0b0000;
        public static final int view_pager=0x7f0b0003;
        public static final int waterfall_container=0x7f0b0005;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_full_screen_preview=0x7f030001;
        public static final int activity_function_guide=0x7f030002;
        public static final int activity_home_page=0x7f030003;
        public static final int activity_image_details=0x7f030004;
        public static final int activity_login=0x7f030005;
        public static final int activity_main=0x7f030006;
        public static final int activity_my_attention=0x7f030007;
        public static final int activity_reg=0x7f030008;
        public static final int activity_roleset=0x7f030009;
        /**用户图片完整显示界面  & 用户个人
         */
        public static final int activity_user_details=0x7f03000a;
        public static final int activity_user_infoedit=0x7f03000b;
        public static final int activity_user_privacyedit=0x7f03000c;
        public static final int activity_usercenter=0x7f03000d;
        public static final int activity_welcome=0x7f03000e;
        public static final int common_line=0x7f03000f;
        public static final int common_title_bar_layout=0x7f030010;
        public static final int item_function_guide=0x7f030011;
        public static final int item_home_page=0x7f030012;
        public static final int item_image_comment_singal=0x7f030013;
        public static final int item_my_attention=0x7f030014;
        public static final int item_user_detail_image=0x7f030015;
        public static final int layout_image_camera=0x7f030016;
        public static final int popup_edit_image=0x7f030017;
        public static final int progerss_dialog=0x7f030018;
        public static final int pull_to_refresh_header=0x7f030019;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int about_name=0x7f080064;
        public static final int about_text_comment=0x7f080069;
        public static final int about_text_phone=0x7f080067;
        /**关于界面显示的电话号码
         */
        public static final int about_text_phone_number=0x7f080068;
        public static final int about_text_version=0x7f080065;
        public static final int about_text_version_value=0x7f080066;
        public static final int about_us_version_name=0x7f080074;
        public static final int action_settings=0x7f080002;
        public static final int app_name=0x7f080000;
        public static final int error_voice_not_install=0x7f08000c;
        /** 获取失败后的提示的文字内容
         */
        public static final int get_date_info=0x7f080009;
        public static final int hello_world=0x7f080001;
        public static final int login_info=0x7f08000a;
        public static final int login_text_findpassword=0x7f080044;
        /** 登陆界面上的登陆字样
         */
        public static final int login_text_login=0x7f080043;
        /** 登陆界面上的密码字样
         */
        public static final int login_text_password=0x7f080042;
        /**登陆界面上的输入框提示的文本信息
         */
        public static final int login_text_phone=0x7f080041;
        public static final int login_text_register=0x7f080045;
        /**登陆失败后显示的结果的字样
         */
        public static final int login_toast_msg_fail=0x7f08004a;
        public static final int login_toast_msg_password=0x7f080047;
        /** 登陆失败给出提示
         */
        public static final int login_toast_msg_password_fail=0x7f080048;
        /**输入用户名为空的错误提示
         */
        public static final int login_toast_msg_phonenumber=0x7f080046;
        /**登陆成功后显示的结果的字样
         */
        public static final int login_toast_msg_success=0x7f080049;
        public static final int logout_info=0x7f08000b;
        public static final int memo_delete_dialog_cancel=0x7f080075;
        public static final int msg_user_protocal_message=0x7f08006b;
        /**用户信息编辑中用户协议的显示框的标题
         */
        public static final int msg_user_protocol_title=0x7f08006a;
        public static final int msg_user_role_message=0x7f08006d;
        /**用户信息编辑中用户角色介绍的显示框的标题
         */
        public static final int msg_user_role_title=0x7f08006c;
        public static final int myattention_list_empty=0x7f08006f;
        /**我的关注列表中，列表上方显示的我的关注的字样
         */
        public static final int myattention_name=0x7f08006e;
        /**发现新版本提示语言
         */
        public static final int new_version_message=0x7f080073;
        /** 上传列表的备注的显示
         */
        public static final int popup_image_comment=0x7f080016;
        /** 处理错误的提示
         */
        public static final int process_error=0x7f080006;
        /** 正在处理天用户信息
         */
        public static final int process_info=0x7f080003;
        /** 下拉封面向上的操作
         */
        public static final int pull_to_refresh_footer_label=0x7f080011;
        /** 下拉封面向上的操作
         */
        public static final int pull_to_refresh_footer_pull_label=0x7f080012;
        /**刷新时显示的提示
         */
        public static final int pull_to_refresh_footer_refreshing_label=0x7f080013;
        /**刷新时显示的提示
         */
        public static final int pull_to_refresh_pull_label=0x7f08000d;
        /**刷新时显示的提示
         */
        public static final int pull_to_refresh_refreshing_label=0x7f08000f;
        /**刷新时显示的提示
         */
        public static final int pull_to_refresh_release_label=0x7f08000e;
        /**刷新时显示的提示
         */
        public static final int pull_to_refresh_tap_label=0x7f080010;
        /**下拉组件的刷新提示语信息
         */
        public static final int refresh_down_text=0x7f080014;
        /**下拉组件的刷新提示语信息
         */
        public static final int refresh_release_text=0x7f080015;
        /** 注册界面提示的协议
         */
        public static final int register_text_agreement_part1=0x7f080032;
        /** 注册界面提示的协议
         */
        public static final int register_text_agreement_part2=0x7f080033;
        /**注册界面上的获取验证码
         */
        public static final int register_text_getvalidate=0x7f08002e;
        /**注册界面上的输入框提示的文本信息
         */
        public static final int register_text_password=0x7f080030;
        /**注册界面上的输入框提示的文本信息
         */
        public static final int register_text_phone=0x7f08002d;
        /** 注册界面上的注册字样
         */
        public static final int register_text_register=0x7f080031;
        /**注册界面上的输入框提示的文本信息
         */
        public static final int register_text_validate=0x7f08002f;
        /**注册失败后显示的结果的字样
         */
        public static final int register_toast_msg_fail=0x7f080039;
        /** 注册失败时获取验证码的提示语
         */
        public static final int register_toast_msg_getvalidatecode=0x7f080035;
        public static final int register_toast_msg_password=0x7f080037;
        /**注册时输入用户名为空的错误提示
         */
        public static final int register_toast_msg_phonenumber=0x7f080034;
        /**注册成功后显示的结果的字样
         */
        public static final int register_toast_msg_success=0x7f080038;
        /** 注册失败时获取验证码的提示语
         */
        public static final int register_toast_msg_validatecode=0x7f080036;
        public static final int roleset_text_confirm=0x7f08003d;
        public static final int roleset_text_role_link=0x7f08003e;
        /**角色设置界面上的选择角色的字样
         */
        public static final int roleset_text_select=0x7f08003a;
        public static final int roleset_text_user_normal=0x7f08003b;
        public static final int roleset_text_user_professional=0x7f08003c;
        public static final int roleset_toast_msg_fail=0x7f080040;
        public static final int roleset_toast_msg_success=0x7f08003f;
        public static final int save_info=0x7f080008;
        public static final int server_error=0x7f080007;
        public static final int str_cancle_commit=0x7f08001b;
        /** 评论为空时给出的提示
         */
        public static final int str_comment_empty=0x7f080018;
        /**图片备注详情显示的图片备注个数
         */
        public static final int str_comment_title_count=0x7f080022;
        public static final int str_commit_image=0x7f08001a;
        /**
         * 在图片评论区域提示输入的内容
         */
        public static final int str_edit_comment_input_hint=0x7f080023;
        public static final int str_friend_aready=0x7f08001d;
        /**好友数量
         */
        public static final int str_friend_count=0x7f080025;
        public static final int str_image_details=0x7f080021;
        public static final int str_make_comment=0x7f08001f;
        public static final int str_make_friend=0x7f08001c;
        public static final int str_make_praise=0x7f08001e;
        public static final int str_praised_image=0x7f08002c;
        public static final int str_send=0x7f080024;
        public static final int str_time_in_day=0x7f08002b;
        public static final int str_time_in_hour=0x7f08002a;
        public static final int str_time_in_minute=0x7f080029;
        public static final int str_time_just_now=0x7f080028;
        public static final int str_to_share=0x7f080020;
        public static final int str_uploading=0x7f080017;
        public static final int str_user_details=0x7f080026;
        public static final int str_user_image_empty=0x7f080019;
        public static final int str_user_image_with_count=0x7f080027;
        public static final int string_version_name=0x7f080071;
        public static final int toast_net_unconnected=0x7f080070;
        public static final int update_check_info=0x7f080004;
        public static final int update_info=0x7f080005;
        public static final int update_version_message=0x7f080072;
        public static final int user_privacyedit_access=0x7f08005d;
        public static final int user_privacyedit_access_all=0x7f08005e;
        public static final int user_privacyedit_access_normal=0x7f08005f;
        public static final int user_privacyedit_access_professional=0x7f080060;
        public static final int user_privacyedit_location=0x7f08005c;
        public static final int user_privacyedit_name=0x7f08005b;
        public static final int user_privacyedit_text_save=0x7f080061;
        public static final int user_privacyedit_toast_msg_fail=0x7f080063;
        public static final int user_privacyedit_toast_msg_success=0x7f080062;
        public static final int usercenter_text_aboutpaike=0x7f080050;
        public static final int usercenter_text_friendlist=0x7f08004f;
        public static final int usercenter_text_logout=0x7f080051;
        public static final int usercenter_text_logout_info=0x7f080052;
        public static final int usercenter_text_photocount=0x7f08004c;
        public static final int usercenter_text_praisedcount=0x7f08004b;
        public static final int usercenter_text_setprivacy=0x7f08004e;
        public static final int usercenter_text_visitedcount=0x7f08004d;
        public static final int useredit_name=0x7f080053;
        public static final int useredit_text_address=0x7f080055;
        public static final int useredit_text_save=0x7f080056;
        public static final int useredit_text_username=0x7f080054;
        public static final int useredit_toast_msg_address=0x7f080058;
        public static final int useredit_toast_msg_fail=0x7f08005a;
        public static final int useredit_toast_msg_name=0x7f080057;
        public static final int useredit_toast_msg_success=0x7f080059;
    }
    public static final class style {
        public static final int AboutTextViewStyle1=0x7f09000d;
        /** 关于界面的版本号显示
         */
        public static final int AboutTextViewStyle2=0x7f09000e;
        /**默认的基础背景
         */
        public static final int AppBaseTheme=0x7f090000;

        /** 默认背景
         */
        public static final int AppTheme=0x7f090001;

        public static final int FullScreenTheme=0x7f090002;
        /** 登陆界面的显示的字样
         */
        public static final int LoginTextStyle1=0x7f090007;
        /** 注册界面的注册按钮的显示效果
         */
        public static final int RegButtonStyle=0x7f090006;
        /** 注册界面的输入栏目的效果设置
         */
        public static final int RegEditTextStyle1=0x7f090004;
        /** 注册界面注册用户名称上方的线
         */
        public static final int RegImageLineStyle=0x7f090005;
        /** 注册界面的协议相关内容的提示文字
         */
        public static final int RegTextStyle1=0x7f090003;
        /** 用户中心个人信息使用的分割线
         */
        public static final int UserCenterImageLineStyle=0x7f090008;
        public static final int UserCenterTextViewStyle=0x7f090009;
        /** 用户信息编辑页面用户信息输入栏
         */
        public static final int UserEditTextStyle1=0x7f09000a;
        /**用户隐私页面自定义的FrameLayout的布局
         */
        public static final int UserPrivacyFrameLayoutStyle1=0x7f09000b;
        public static final int UserPrivacyTextViewStyle1=0x7f09000c;
        public static final int dialog=0x7f09000f;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color cn.com.torrodex.paiketang:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_overlay cn.com.torrodex.paiketang:border_overlay}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_width cn.com.torrodex.paiketang:border_width}</code></td><td></td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_overlay
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link cn.com.torrodex.paiketang.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          <p>This is a private symbol.
          @attr name cn.com.torrodex.paiketang:border_color
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link cn.com.torrodex.paiketang.R.attr#border_overlay}
          attribute's value can be found in the {@link #CircleImageView} array.


          <p>May be a boolean value, such as "<code>true</code>" or
          "<code>false</code>".
          <p>This is a private symbol.
          @attr name cn.com.torrodex.paiketang:border_overlay
        */
        public static final int CircleImageView_border_overlay = 2;
        /**
          <p>This symbol is the offset where the {@link cn.com.torrodex.paiketang.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.


          <p>May be a dimension value, which is a floating point number appended
          with a unit such as "<code>14.5sp</code>".
          Available units are px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size),
          in (inches), and mm (millimeters).
          <p>This can also be a reference to a resource (in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.
          <p>This is a private symbol.
          @attr name cn.com.torrodex.paiketang:border_width
        */
        public static final int CircleImageView_border_width = 0;
        /** Attributes that can be used with a StaggeredGridView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #StaggeredGridView_drawSelectorOnTop cn.com.torrodex.paiketang:drawSelectorOnTop}</code></td><td></td></tr>
           <tr><td><code>{@link #StaggeredGridView_itemMargin cn.com.torrodex.paiketang:itemMargin}</code></td><td></td></tr>
           <tr><td><code>{@link #StaggeredGridView_numColumns cn.com.torrodex.paiketang:numColumns}</code></td><td></td></tr>
           </table>
           @see #StaggeredGridView_drawSelectorOnTop
           @see #StaggeredGridView_itemMargin
           @see #StaggeredGridView_numColumns
         */
        public static final int[] StaggeredGridView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link cn.com.torrodex.paiketang.R.attr#drawSelectorOnTop}
          attribute's value can be found in the {@link #StaggeredGridView} array.


          <p>May be a boolean value, such as "<code>true</code>" or
          "<code>false</code>".
          <p>This is a private symbol.
          @attr name cn.com.torrodex.paiketang:drawSelectorOnTop
        */
        public static final int StaggeredGridView_drawSelectorOnTop = 0;
        /**
          <p>This symbol is the offset where the {@link cn.com.torrodex.paiketang.R.attr#itemMargin}
          attribute's value can be found in the {@link #StaggeredGridView} array.


          <p>May be a dimension value, which is a floating point number appended
          with a unit such as "<code>14.5sp</code>".
          Available units are px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size),
          in (inches), and mm (millimeters).
          <p>This can also be a reference to a resource (in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.
          <p>This is a private symbol.
          @attr name cn.com.torrodex.paiketang:itemMargin
        */
        public static final int StaggeredGridView_itemMargin = 2;
        /**
          <p>This symbol is the offset where the {@link cn.com.torrodex.paiketang.R.attr#numColumns}
          attribute's value can be found in the {@link #StaggeredGridView} array.


          <p>May be an integer value, such as "<code>100</code>".
          <p>This is a private symbol.
          @attr name cn.com.torrodex.paiketang:numColumns
        */
        public static final int StaggeredGridView_numColumns = 1;
    };
}
