/*
 * Gathers the app's shared constants in one singleton object: integer codes, string keys, relative
 * server endpoint paths, and a few URLs and directory paths built at startup. Most members are
 * `const`, so their values are copied into each place that uses them, and reading them never
 * touches the object. The plain `val`s run top to bottom the first time any of them is read. They
 * call CommUtil, FileUtil and `MyApp.instance`, so that application instance must already be set
 * at that moment.
 */
package com.ralvero.bluedio.unionapp.base

import android.Manifest
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.FileUtil
import java.util.Random

object Constances {
    /**
     * The six codes in this group all differ from one another, so a handler switching on them can
     * tell every case apart.
     */
    const val SELECT_PICTURE = 100
    const val TAKE_PICTURE=200
    const val READ_MUSIC=300
    const val iMAGE_EDT=500
    const val SELECT_vd=400
    const val REQ_CARMER=333


    /**
     * Only the string text matters to code that stores or compares these keys. A Kotlin name can
     * be renamed freely, but changing the text stops it matching entries written with the old
     * text.
     */
    const val ISLOGIN = "ISLOGIN";
    /**
     * The constant is named TOKER but its text is "TOKEN". Lookups match on the text.
     */
    const val TOKER = "TOKEN";
    const val SP_CHAT = "sp_chat";
    const val SP_SITU = "sp_situ";
    const val SP_USR = "sp_usr";
    const val SP_SWITCH = "sp_switch";
    const val SP_Pro = "SP_Pro";
    const val SP_Pro_Time = "SP_Pro_Time";
    const val BGUSE= "bguse";
    const val ISSILENT = "ISSILENT";
    const val IMG_KEY = "img_key";
    const val IMG_TOKEN = "img_token";
    const val IMGOWN = "IMGOWN";


    /**
     * Integer codes are not unique across this object. CloundOpen and EMOJY_MAIN are both 81, Main
     * and LightOpen are both 17, and StepOpen, TRAFFIC_BUY and hearChild are all 64. A value only
     * identifies a case within the group it is compared against, so check every group before
     * reusing a number.
     */
    const val CloundOpen = 81
    const val CloundClose = 80
    const val MUSICPLAY = 2
    const val FILEMAG = 1
    const val MUSICPLAYOFFLINE = 13

    const val LOGIN = 3
    const val REG = 4;

    const val USR_COUNTRT_CODE = "USR_COUNTRT_CODE";

    const val USR_COUNTRT = "USR_COUNTRT" ;
    const val USR_SEX = "USR_SEX" ;
    const val USR_BORN = "USR_BORN" ;
    const val USR_HEIGHT="USR_HEIGHT" ;
    const val USR_WEIGHT="USR_WEIGHT" ;
    const val USR_STEPSIZE="USR_STEPSIZE" ;
    const val USR_BANDGE = "USR_BANDGE";
    const val USR_ADD_RANK="USR_ADD_RANK";

    const val USR_SPORT_TITLE="USR_SPORT_TITLE";

    const val USR_HEAD = "USR_HEAD" ;
    const val USR_ID = "USR_ID";
    const val USR_STEP_STOP_TIME="USR_STEP_STOP_TIME";
    const val USR_STEP_START_TIME="USR_STEP_START_TIME";
    const val USR_STEP_PAUSE_TIME="USR_STEP_PAUSE_TIME";
    const val USR_STEP_PAUSE_TIME_1="USR_STEP_PAUSE_TIME_1";


    const val ONE=999;

    /**
     * A compile-time false, so code guarded by `if (debug)` never runs while it stays false.
     */
    const val debug=false;

    const val emojiLs="api/user/chat/emoji/pack/list";
    const val emojiBuy="api/user/chat/emoji/buy/pack/list";
    const val emojiDetail="api/user/chat/emoji/list";
    const val emojiDel="api/user/chat/emoji/pack/delete";
    const val emojiDetailDel="api/user/chat/emoji/delete";
    const val emojiAddUp="api/user/chat/emoji/save";
    const val emojiPackAddUp="api/user/chat/emoji/pack/save";
    const val emojiPay="api/user/chat/emoji/pack/pay";
    const val emojiReivew="api/user/chat/emoji/pack/review";
    /**
     * The trailing slash is what joins it to the slash-less paths. Removing it would run host and
     * path together.
     */
    const val baseUrl="https://app.example/"
    const val vipUpgrade="api/user/music/member/upgrade/year/order";
    const val vipYear="api/user/music/member/year/order";
    const val vipPayCheck="music/paypal/checkout";
    const val payByBalan="api/user/music/wallet/pay";
    const val usrInfoMd = "api/user/extra/info/save"
    const val mcPay = "api/user/music/order"
    const val eqPay = "api/user/music/eq/member/order"
    const val myMusicLs = "api/user/own/music/list"
    const val delMyMusicLs = "api/user/own/music/item/delete"
    const val commentmusicLs = "api/info/music/item"
    const val comtMusSav = "api/music/commit/save"
    const val isMuBy = "api/user/music/item/state"
    const val musciSave = "api/user/music/save"

    const val vipPayInfo = "api/info/music/member/list"
    const val vipPay = "api/user/music/member/order"
    const val isVip = "api/user/music/member/state"
    const val musicLikeLs = "api/user/favorite/music/list"
    const val addLike = "api/user/favorite/music"

    const val qiniuToken = "api/user/qiniu/uptoken"
    const val registers = "api/user/register"
    const val changePsw = "api/user/changepwd"
    const val mdNm = "api/user/modify/alias"
    const val commentls = "api/info/comment/list"
    const val youtubLs = "api/info/youtube/list"
    const val musicLs = "api/info/music/list"
    const val lsForumTitleTag = "api/info/forum/list"
    const val addTopic = "api/topic/item/save"
    const val lsForumType = "api/info/topic/list"
    const val addTopicComment = "api/commit/item/save"

    const val burnInRecord = "api/user/burning"
    const val getPaymentedOd = "api/user/order/paid"
    const val getUnpaidOd = "api/user/order/unpaid"
    const val chargelist = "api/user/recharge/amount/list"
    const val chargeBalan = "api/user/music/crowdfunding"
    const val usrBalance = "api/user/amount"
    const val chargeBalanByCard = "api/user/recharge/order"

    const val collGet="api/user/chat/collect/list";
    const val collDel="api/user/chat/collect/delete";
    const val collUpd="api/user/chat/collect/modify";
    const val collAdd="api/user/chat/collect/add";
    //文件夹删除，文件夹修改，文件的删除和修改，，文件夹和文件的新建
    const val folderCloudMd="api/user/chat/collect/group/modify";
    const val fileCloudDel="api/user/chat/collect/filegroup/delete";
    const val fileCloudMd="api/user/chat/collect/attributes/modify";
    const val fileCloudAdd="api/user/chat/collect/group/add";

    const val wallpaperList="api/user/background/list";
    const val wallpaperBuy="api/user/background/pay";
    const val wallpaperRv="api/user/background/review";
    const val wallpaperSet="api/user/background/save";
    const val wallpaperBuyLs="api/user/background/buy/list";


    const val wallpaperDel="api/user/background/delete";
    const val wallpaperSave="api/user/store/background/save";

    const val trafficPay="api/user/traffic/pay";

    const val getAddrls="api/user/cnaddress/list";
    const val delAddr="api/user/address/delete";
    const val addAddr="api/user/cnaddress/add";
    const val udpAddr="api/user/cnaddress/update";
    const val getShopCart="api/user/shopcar/list";
    const val addShopCart="api/user/shopcar/add";
    const val delShopCart="api/user/shopcar/item/delete";
    const val addScore="api/score/add";
    const val shopDetail="api/info/product/item";
    const val getSportUsrInfo="api/user/sport/body/info";
    const val saveSportUsrInfo="api/user/sport/body/info/save";
    const val getSportRank="api/user/sport/sportrank"

    const val sportHistory="api/user/sport/list"
    const val sportHistryPop="api/sport/person/record/pop"
    const val sportPerHomePop="api/sport/person/home/pop"
    const val homePop="api/sport/home/pop"
    const val sportRankPer="api/user/sport/getperrankinall"
    const val sportTitlePer="api/user/sport/person/title"
    const val getCommsionLs="api/user/commission/list"
    const val getCommsion="api/user/commission"

    const val listProAll="api/info/manual/list"

    const val listProType="api/info/manual/list"
    /**
     * It also ends in a slash, so a key appended directly forms a complete address.
     */
    const val qiniuUrl="http://video.app.example/"
    const val commuNav="api/info/nav/list"

    const val main_recom="api/info/home/v3.2/suggest"
    const val confirmOrderEn="api/user/order/confirm";
    const val burnOrder="api/user/burning/member/order";

    /**
     * These are strings, not numbers, so they only equal the text "10025" or "10026". They do not
     * equal the integer 10025.
     */
    const val chat_suc = "10025";
    const val chat_fail = "10026";

    const val POST=15
    const val SEARCH=16
    const val LightOpen=17
    const val LightClose=16
    const val VolumeUp=18
    const val VolumeDown=19
    const val Card="Card"
    /**
     * Across these feature pairs, each Open value is one greater than its Close value: 129/128,
     * 49/48, 113/112, 33/32 and 97/96. The same holds for Light, Clound and ANCFF. Step differs:
     * it has three consecutive values, 64 for open, 65 for pause and 66 for close.
     */
    const val CardOpen=129
    const val CardClose=128
    const val Step="Step"
    const val StepOpen=64
    const val StepPause=65
    const val StepClose=66
    const val Tap="Tap"
    const val TapOpen=49
    const val TapClose=48
    const val Gestures="Gestures"
    const val GestureOpen=113
    const val GestureClose=112
    const val Sleep="Sleep"
    const val SleepOpen=33
    const val SleepClose=32
    const val Voice="Voice"
    const val VoiceOpen=97
    const val VoiceClose=96

    /**
     * Alexa and Baidu are plain labels compared as text. Their case differs ("Alexa" versus
     * "baidu"), so comparisons must match it exactly.
     */
    const val Alexa = "Alexa";
    const val Baidu = "baidu";
    const val ANCFF = "ANCFF";
    const val ancFFOpen=161;
    const val ancFFClose=160;
    const val Language = "Language";
    /**
     * Language codes run consecutively from 144 to 148. In value order they are Zh, En, Spani,
     * Fran, Russ, which is not the order they are declared in.
     */
    const val ZhOpen=144;
    const val SpaniOpen=146;
    const val EnOpen=145;
    const val RussOpen=148;
    const val FranOpen=147;

    const val Main=17

    const val ChatApply = 18;
    const val COMMENT = 8;
    const val WALLPAPER_Main=86
    const val CloudType = "CloudType";
    const val CHAT_Collec = 59;
    const val SHOP_DETAIL = 53;
    const val POSTER_ = 76;
    const val MY_CLOUD = 77;
    const val MY_CLOUD_FOLDER = 78;
    const val PERSON_HOME = 72;
    const val PERSON_DETAIL = 74;
    const val WALLPAPER_DETAIL = 84;
    const val WALLPAPER_BUY_LS = 85;
    const val SHOP_ADDR_EDT = 56;
    const val HEAD_TOKEN = "head_token";
    const val TOPIC = 9;
    const val VD_PLAY = 50;
    const val CHAT_GP_ADD_NEWS = 38;

    const val CHAT_GP_FILE = 39;
    const val CHAT_GP_FILE_ADD = 40;
    const val CHATSVALID=20
    const val CHATGROUPLS=21
    const val CHATGROUPCREATE=22


    const val MY_EMOJI = 70;
    const val EMOJI_UP = 71;
    const val EMOJY_DETAIL=80;
    const val EMOJY_UP_1 = 79;
    const val EMOJY_MAIN=81;
    const val GROUPADDMAN=23;


    const val GROUP_CHAT=24;
    const val USR_CHAT_INFO=26;

    const val GROUP_INFO=25;
    const val WALLPAPER_UP = 68;
    const val MY_WALLPAPER = 69;
    const val PERSON_SET = 73;
    const val Clound = "Clound";
    const val MY_MUSIC = 51;
    const val MANUL = 0;
    const val MAN_MUSIC = 83;
    const val MAN_CLOUND = 82;
    const val BACKGROUND = "bg";
    const val ALIAS = "alias";
    const val Light = "light";
    const val STORGE_BUY=65;
    const val TRAFFIC_BUY=64;
    const val EARN_MAIN=66;
    const val DAY_NIGHT="DAY_NIGHT";
    const val SHOP_CART=54;//shopCart
    const val SHOP_CART_SUBMIT=55;
    const val MY_MUSIC_UPL=52;//上传音乐
    const val CHATSEARCH=19;
    const val OD_UNPAID = 62;
    const val OD_PAYMENT = 61;
    const val MY_GP_LS = 32;
    const val CHAT_FRID_LS = 31;

    const val MY_ORDER = 60;
    const val SONG_LIST = 41;
    const val SMART_SELECT = 42;
    const val INVITE_TO_GP = 36;
    const val CHAT_ADD_GP_MAN_SEARCH = 35;
    const val CHAT_USR_SEARCH = 34;
    const val CHAT_USR_NEW = 33;

    const val CHAT_GP_NEWS = 28;

    const val CHAT_PER_INFO = 57;
    const val CHAT_GP_NAME = 29;
    const val CHAT_RECO_PER = 58;

    const val CHAT_NEWS = 37;


    const val CHAT_START = 30;

    /**
     * The stored key text is "sp_sore", not "sp_score". Code reading this entry must use the
     * constant rather than retyping the text.
     */
    const val SP_SCORE = "sp_sore"
    const val CHAT_TO_BLACK = 27;

    const val CHAT_GP_ED = 87;
    const val TO_EQ = 88;
    //Constant Of SoundEq
    const val SOUND_EQ = "SOUND_EQ"

    const val IS_SHOW_CAUSION="IS_SHOW_CAUSION"
    const val SOUND_EQ_DEATAIL = "SOUND_EQ_DEATAIL"
    const val SPORT_MAIN = 43;
    const val SPORT_PER_INFO = 44;
    const val SPORT_HISTRY = 45;
    const val SPORT_PER_SET = 46;
    const val SPORT_PER_STATICS = 47;
    const val SPORT_COUNTRY_SELECT = 48;
    const val SPORT_HISTRY_DETAIL = 49;
    const val VIPCHARGE = 5;
    const val PERSON_CASTRAT = 75;
    const val BURNIN = 11;
    const val FRID_CIRCLE = 67;
    const val BALANCE = 12;
    const val TOWHO = "towho";
    const val SP_UPDATE="sp_update";
    const val SP_IMG="sp_img";
    const val SP_RED="sp_red";
    const val SP_WHITE="sp_white";
    const val SP_DeviceLs="SP_DeviceLs";

    const val SP_EQ = "SP_EQ";
    const val MSGTYPE = "MSGTYPE";
    const val EMAIL = "EMAIL";
    const val LOGIN_NAME = "LOGIN_NAME";

    const val SERVICECHAT = 6;
    const val SERVICEAGREEMENT = 7;
    // The random query parameter makes every request fetch a fresh list
    val prolist = "http://" + CommUtil.getSystemLocale() + ".service.app.example/assist-devices.json?k=" + Random().nextInt();

    /**
     * Not a `const`, so reading it triggers initialization of the whole object. Its text equals
     * the Bluetooth adapter's connection-state-changed broadcast action in the Android SDK.
     */
    val ACTION_CONNECTION_STATE_CHANGED = "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"
    const val SMARTF = 10;
    const val SETTING = 14;

    const val COMMSI_FLOW=63;

    const val Hearing = "Hearing"
    /**
     * Each Hearing value is a different power of two (64, 16, 32, 128), so no two of them are
     * equal.
     */
    const val hearChild = 64
    const val hearNormal = 16
    const val hearProtect = 32
    const val hearViolent = 128

    /**
     * Built from the same locale host as prolist but with no random parameter. Its host is also
     * fixed once, at initialization, even if the system locale changes later.
     */
    val getVersion = "http://" + CommUtil.getSystemLocale() + ".service.app.example/app-version.json";
    // 语音云识别接口: Alexa (cloundType 0) and Baidu (cloundType 1)
    const val avsVoiceUrl = "https://avs.voice.example/v20160207/events"
    const val duerVoiceUrl = "https://dueros.voice.example/dcs/v1/events"
    // 语音云登录接口: Login with Amazon and Baidu OAuth
    const val avsAuthUrl = "https://avs.voice.example/auth/o2/token"
    const val duerAuthUrl = "https://dueros.voice.example/oauth/2.0/token"
    /**
     * These directory paths are computed once, during initialization, from the application
     * context. They stay fixed for the life of the process, and each FileUtil call runs as soon as
     * any non-const member is first read.
     */
    val downLoadPath=FileUtil.getAbsoluteDir(MyApp.instance.applicationContext,"download");
    val voicRecord=FileUtil.getAbsoluteDir(MyApp.instance.applicationContext,"voice");//语音路径
    /**
     * Only commPath has a slash appended here. The other directory strings are used exactly as
     * getAbsoluteDir returns them, so callers joining file names to those must supply the
     * separator.
     */
    val commPath=FileUtil.getAbsoluteDir(MyApp.instance.applicationContext,"comm") + "/";
    val imagePath=FileUtil.getAbsoluteDir(MyApp.instance.applicationContext,"image");
    val videoPath=FileUtil.getAbsoluteDir(MyApp.instance.applicationContext,"video");
    /**
     * The runtime permissions needed before recording video with sound. Arrays are mutable, so
     * changing an element through this shared reference changes it for every caller.
     */
    val VIDEO_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

}
