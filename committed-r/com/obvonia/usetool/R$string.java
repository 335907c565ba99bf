/*
 * Maps each string resource name to the int ID that Android lookups such as
 * Resources.getString(int) accept. Every value has the form 0x7f06NNNN, where the entry part rises
 * by one per line from 0x0000 to 0x00fa, so the 251 IDs are distinct. The class holds no text and
 * no mutable state. The text for each ID lives in the compiled resource table, so these numbers
 * only mean something when paired with that table.
 */
package com.obvonia.usetool;

/**
 * The class is final and has only static constant fields, so it is never instantiated and never
 * changes at run time. Its binary name R$string is the same one the compiler gives a member class
 * string declared inside a class R in this package, so both cannot exist in the same package.
 */
public final class R$string {

	/**
	 * The ID splits as package byte 0x7f, type byte 0x06 and entry 0x0000, which makes this entry
	 * 0 of the table. Every field is a static final int with a constant initializer, so the
	 * compiler copies the number into each class that reads it. Editing a value here without
	 * recompiling those classes leaves them holding the old number.
	 */
	public static final int load_error = 0x7f060000;
	public static final int redo = 0x7f060001;
	public static final int main_about = 0x7f060002;
	public static final int btn_ffd = 0x7f060003;
	public static final int btn_single_letter = 0x7f060004;
	public static final int btn_reverse = 0x7f060005;
	public static final int btn_prev = 0x7f060006;
	public static final int btn_play = 0x7f060007;
	public static final int btn_pause = 0x7f060008;
	public static final int btn_next = 0x7f060009;
	public static final int btn_fwd = 0x7f06000a;
	public static final int btn_faster = 0x7f06000b;
	public static final int btn_corrector = 0x7f06000c;
	public static final int btn_default_fontsize = 0x7f06000d;
	public static final int btn_decrease_fontsize = 0x7f06000e;
	public static final int btn_increase_fontsize = 0x7f06000f;
	public static final int btn_menu_autoscroll = 0x7f060010;
	public static final int btn_files = 0x7f060011;
	public static final int btn_search = 0x7f060012;
	public static final int btn_slower = 0x7f060013;
	public static final int btn_chars = 0x7f060014;
	/**
	 * The entry order follows the resource table, not the alphabet or any grouping of names:
	 * be_patient sits at entry 0x15 = 21, between btn_chars and main_share. Each ID must equal its
	 * index in that table, so reordering or renumbering lines by hand would make lookups return a
	 * different entry's text.
	 */
	public static final int be_patient = 0x7f060015;
	public static final int main_share = 0x7f060016;
	public static final int download = 0x7f060017;
	public static final int chars_hint = 0x7f060018;
	public static final int cleanfontsize_title = 0x7f060019;
	public static final int cleanfontsize_empty = 0x7f06001a;
	public static final int cleanfontsize_progress = 0x7f06001b;
	public static final int hello_world = 0x7f06001c;
	public static final int download_error_content = 0x7f06001d;
	public static final int download_error_title = 0x7f06001e;
	public static final int download_error_cancel = 0x7f06001f;
	public static final int setting_favorites = 0x7f060020;
	/**
	 * charset and charsets differ only by one letter in the name but are separate entries, 0x21
	 * and 0x22. Picking the wrong field compiles fine and only shows up as the wrong text at run
	 * time.
	 */
	public static final int charset = 0x7f060021;
	public static final int charsets = 0x7f060022;
	public static final int download_error_retry = 0x7f060023;
	public static final int download_completed = 0x7f060024;
	public static final int name = 0x7f060025;
	public static final int remember = 0x7f060026;
	public static final int size = 0x7f060027;
	public static final int main_message = 0x7f060028;
	public static final int download_message = 0x7f060029;
	public static final int app_name = 0x7f06002a;
	public static final int main_exit = 0x7f06002b;
	public static final int close_about = 0x7f06002c;
	public static final int installapk = 0x7f06002d;
	public static final int loadfont = 0x7f06002e;
	public static final int download_title = 0x7f06002f;
	public static final int goto_where = 0x7f060030;
	public static final int fileremoved = 0x7f060031;
	public static final int label_backgroundColor = 0x7f060032;
	public static final int titlebar_label = 0x7f060033;
	public static final int namehint = 0x7f060034;
	public static final int titlebar_label_hint = 0x7f060035;
	public static final int setting_autoscrollinterval = 0x7f060036;
	public static final int copyassets_message_total = 0x7f060037;
	public static final int copyassets_title = 0x7f060038;
	public static final int cancel = 0x7f060039;
	public static final int titlebar_show_systime = 0x7f06003a;
	public static final int setting_selectionbackground = 0x7f06003b;
	public static final int switch_main_menu = 0x7f06003c;
	public static final int intent_filter_sentence = 0x7f06003d;
	public static final int authtor_message = 0x7f06003e;
	/**
	 * The weekday IDs do not form one contiguous run. MONDAY to THURSDAY take 0x3f to 0x42,
	 * label_textColor takes 0x43, and FRIDAY to SUNDAY take 0x44 to 0x46. Computing a day as
	 * MONDAY plus an offset therefore gives label_textColor for offset 4 instead of FRIDAY. Look
	 * each day up by its own field.
	 */
	public static final int MONDAY = 0x7f06003f;
	public static final int TUESDAY = 0x7f060040;
	public static final int WEDNESDAY = 0x7f060041;
	public static final int THURSDAY = 0x7f060042;
	public static final int label_textColor = 0x7f060043;
	public static final int FRIDAY = 0x7f060044;
	public static final int SATURDAY = 0x7f060045;
	public static final int SUNDAY = 0x7f060046;
	public static final int autoscroll_message = 0x7f060047;
	public static final int seek_message = 0x7f060048;
	public static final int setting_portrait = 0x7f060049;
	public static final int setting_language = 0x7f06004a;
	public static final int setting_orientation_landscape = 0x7f06004b;
	public static final int setting_orientation_portrait = 0x7f06004c;
	public static final int setting_orientation_title = 0x7f06004d;
	public static final int setting_orientation_sensor = 0x7f06004e;
	public static final int setting_title = 0x7f06004f;
	public static final int setting_fullscreen = 0x7f060050;
	public static final int setting_hidesoftkey = 0x7f060051;
	public static final int setting_searchmatch = 0x7f060052;
	public static final int search_hint = 0x7f060053;
	/**
	 * Field names keep the mixed case that the resource names have, and Java names are
	 * case-sensitive. wrongSearchPassword, wrongdecryptPassword and wrongencryptPassword are three
	 * separate constants, 0x54 to 0x56, and a reference with different casing will not compile.
	 */
	public static final int wrongSearchPassword = 0x7f060054;
	public static final int wrongdecryptPassword = 0x7f060055;
	public static final int wrongencryptPassword = 0x7f060056;
	public static final int setting_startprocess = 0x7f060057;
	public static final int wrongWriteFile = 0x7f060058;
	public static final int wrongWriteSDCard = 0x7f060059;
	public static final int wrongUpDatabase = 0x7f06005a;
	public static final int wrongGoIntoFile = 0x7f06005b;
	public static final int wrongWriteDatabase = 0x7f06005c;
	public static final int wrongNotSupportFile = 0x7f06005d;
	public static final int noreplacepathexistfile = 0x7f06005e;
	public static final int okreplace = 0x7f06005f;
	public static final int nonetwork = 0x7f060060;
	public static final int unknownerror = 0x7f060061;
	public static final int unablecreatepath = 0x7f060062;
	public static final int unfounduuid = 0x7f060063;
	public static final int textEncodingDetect = 0x7f060064;
	public static final int views = 0x7f060065;
	public static final int utf2utf = 0x7f060066;
	public static final int sdbusy = 0x7f060067;
	public static final int wrongloadfile = 0x7f060068;
	public static final int autocorrecty = 0x7f060069;
	public static final int vibrate_widedisplay = 0x7f06006a;
	public static final int ascii = 0x7f06006b;
	public static final int wrongcopyfile = 0x7f06006c;
	/**
	 * UTF8 is uppercase while its neighbours are lowercase, yet it is an ordinary entry, 0x6d =
	 * 109. Lookups use only the number, so a field's name matters only to Java source that refers
	 * to it.
	 */
	public static final int UTF8 = 0x7f06006d;
	public static final int cleanfontfile = 0x7f06006e;
	public static final int deleteencodingfile = 0x7f06006f;
	public static final int deletefontfile = 0x7f060070;
	public static final int secondslide = 0x7f060071;
	public static final int autoscroll_widedisplay_left = 0x7f060072;
	public static final int autoscroll_widedisplay_right = 0x7f060073;
	public static final int autoscroll_widedisplay = 0x7f060074;
	public static final int nolightviews = 0x7f060075;
	public static final int regexsupport = 0x7f060076;
	public static final int groupshelf = 0x7f060077;
	public static final int useautoscroll = 0x7f060078;
	public static final int label_fontsize_setting_text = 0x7f060079;
	public static final int hinttitlebarlabel = 0x7f06007a;
	public static final int autoscrollpos_left_setting_text = 0x7f06007b;
	public static final int autoscrollpos_right_setting_text = 0x7f06007c;
	public static final int setting_casesensitive = 0x7f06007d;
	public static final int noalpha = 0x7f06007e;
	public static final int stilllive = 0x7f06007f;
	public static final int labelwrongfile = 0x7f060080;
	public static final int digit = 0x7f060081;
	public static final int geckoview = 0x7f060082;
	/**
	 * Despite the numeric-sounding name, this is another ID in type 0x06, entry 0x83 = 131, the
	 * same type as every other field here. The name does not change what kind of resource the
	 * lookup returns.
	 */
	public static final int biggest_increasespeed_step = 0x7f060083;
	public static final int pleasechoose = 0x7f060084;
	public static final int label_zoomcontrol = 0x7f060085;
	public static final int dw_copytoview_removed = 0x7f060086;
	public static final int top50 = 0x7f060087;
	public static final int fromsd = 0x7f060088;
	/**
	 * Entries 0x89 to 0x8e alternate vibrate_ and interval_ names in three pairs. Each name has
	 * its own ID, so the pairing exists only in the names, and code that relies on an interval ID
	 * being its vibrate ID plus one depends on this exact table order.
	 */
	public static final int vibrate_autoscroll = 0x7f060089;
	public static final int interval_autoscroll = 0x7f06008a;
	public static final int vibrate_strengthscrollpage = 0x7f06008b;
	public static final int interval_strengthscrollpage = 0x7f06008c;
	public static final int vibrate_heartbeatminute = 0x7f06008d;
	public static final int interval_heartbeatminute = 0x7f06008e;
	public static final int smallest_decreasespeed_step = 0x7f06008f;
	public static final int copytoviewpager = 0x7f060090;
	public static final int nohouseview = 0x7f060091;
	public static final int autorotation = 0x7f060092;
	public static final int cantautohorizontaltext = 0x7f060093;
	public static final int disable_autofullscreen = 0x7f060094;
	public static final int showtitlebar = 0x7f060095;
	public static final int cantoftextsupport = 0x7f060096;
	public static final int reflection = 0x7f060097;
	public static final int decodezip = 0x7f060098;
	public static final int widget_note_read = 0x7f060099;
	public static final int gb18030 = 0x7f06009a;
	public static final int cleandb = 0x7f06009b;
	public static final int exit_bytimer = 0x7f06009c;
	public static final int unknownencoder = 0x7f06009d;
	public static final int exit_tide = 0x7f06009e;
	public static final int exit_noui = 0x7f06009f;
	public static final int deleteallsdfonts = 0x7f0600a0;
	public static final int canttextsupport = 0x7f0600a1;
	public static final int label_scrollrange_setting_text = 0x7f0600a2;
	public static final int autoscroll_to_second = 0x7f0600a3;
	public static final int scroll_up = 0x7f0600a4;
	public static final int tapreflow = 0x7f0600a5;
	public static final int cleansdcard = 0x7f0600a6;
	public static final int releasetime = 0x7f0600a7;
	public static final int stopspeedforlackoftext = 0x7f0600a8;
	/**
	 * auth1 and auth2 are not neighbours. auth1 is entry 0xa9 and auth2 is entry 0xb6, which is 13
	 * entries later, so similarly named fields cannot be found from one another by simple
	 * arithmetic.
	 */
	public static final int auth1 = 0x7f0600a9;
	public static final int need_slot_when_addbookmark = 0x7f0600aa;
	public static final int cannotseek = 0x7f0600ab;
	public static final int referencefont = 0x7f0600ac;
	public static final int house_transaction = 0x7f0600ad;
	public static final int sdpath = 0x7f0600ae;
	public static final int splash = 0x7f0600af;
	public static final int scroll_down = 0x7f0600b0;
	public static final int labelsdcard = 0x7f0600b1;
	public static final int complete_version_note = 0x7f0600b2;
	public static final int noviewsupported = 0x7f0600b3;
	public static final int texttooshort = 0x7f0600b4;
	public static final int label_fontsize = 0x7f0600b5;
	public static final int auth2 = 0x7f0600b6;
	public static final int asearchspecialtext = 0x7f0600b7;
	public static final int about_oldactivity = 0x7f0600b8;
	public static final int label_speed = 0x7f0600b9;
	public static final int lrc = 0x7f0600ba;
	public static final int label_strengthscrollpage = 0x7f0600bb;
	public static final int scrollspeed = 0x7f0600bc;
	public static final int decodeurl = 0x7f0600bd;
	public static final int label_scrollspeed = 0x7f0600be;
	public static final int label_aboutmail = 0x7f0600bf;
	/**
	 * goto_document_number (0xc0) and goto_where (0x30) are far apart in the table even though
	 * their names share a prefix, because entry position does not follow the name.
	 */
	public static final int goto_document_number = 0x7f0600c0;
	public static final int usearrow = 0x7f0600c1;
	public static final int label_scrollrange = 0x7f0600c2;
	public static final int differentlinelistcolor = 0x7f0600c3;
	public static final int exit_withoutnote = 0x7f0600c4;
	public static final int dotrimlevel = 0x7f0600c5;
	public static final int alert_orientationmode = 0x7f0600c6;
	public static final int if_disable_full_screen = 0x7f0600c7;
	public static final int sxuc = 0x7f0600c8;
	public static final int label_timecontrol = 0x7f0600c9;
	public static final int label_amount = 0x7f0600ca;
	public static final int setting_autoscroll_title = 0x7f0600cb;
	public static final int deleteallsdencodingfile = 0x7f0600cc;
	public static final int sina_account_label = 0x7f0600cd;
	public static final int label_format = 0x7f0600ce;
	public static final int label_file = 0x7f0600cf;
	public static final int main_shelf = 0x7f0600d0;
	public static final int activated = 0x7f0600d1;
	public static final int allfiles = 0x7f0600d2;
	public static final int choosefont = 0x7f0600d3;
	public static final int about_expert = 0x7f0600d4;
	public static final int labeltableofcontent = 0x7f0600d5;
	public static final int labelprev = 0x7f0600d6;
	public static final int widget_method_customer_selector_file = 0x7f0600d7;
	public static final int showspecialcharacter = 0x7f0600d8;
	public static final int zipsupport = 0x7f0600d9;
	public static final int deleteallencodingfile = 0x7f0600da;
	public static final int touch_tide = 0x7f0600db;
	public static final int reference = 0x7f0600dc;
	public static final int canrecord = 0x7f0600dd;
	public static final int link = 0x7f0600de;
	/**
	 * This field named android is an entry of this application's table, since its package byte is
	 * 0x7f. Platform resources under android.R use package byte 0x01, so this ID never refers to a
	 * platform string.
	 */
	public static final int android = 0x7f0600df;
	public static final int label_fontsize_statusbar = 0x7f0600e0;
	public static final int alert_fileremovedbecausenomedia = 0x7f0600e1;
	public static final int label_speed_setting_text = 0x7f0600e2;
	public static final int wrongaddbook = 0x7f0600e3;
	public static final int letter_index_plus_in_progressbar = 0x7f0600e4;
	public static final int setting_watchadb = 0x7f0600e5;
	public static final int showsystemfonts = 0x7f0600e6;
	/**
	 * system_uuid is entry 0xe7 = 231. Its int value is only a resource ID, so any identifier text
	 * has to be fetched through a resource lookup; it cannot be read from the field itself.
	 */
	public static final int system_uuid = 0x7f0600e7;
	public static final int label_bgghash = 0x7f0600e8;
	public static final int bottomscrollreflowlessmode = 0x7f0600e9;
	public static final int label_aboutblog = 0x7f0600ea;
	public static final int enabldisableTheme = 0x7f0600eb;
	public static final int label_activemodel = 0x7f0600ec;
	public static final int autoscroll_mesage_middle = 0x7f0600ed;
	public static final int search_title = 0x7f0600ee;
	public static final int keephint = 0x7f0600ef;
	public static final int usingasyntrank = 0x7f0600f0;
	public static final int label_boost = 0x7f0600f1;
	public static final int label_brightness = 0x7f0600f2;
	public static final int setting_brightness = 0x7f0600f3;
	public static final int themesdfloder = 0x7f0600f4;
	/**
	 * pixel_guard_default, like each field here, resolves through the resource table. An overlay
	 * or configuration-specific table can therefore supply different text for the same ID
	 * 0x7f0600f5 without any change to this class.
	 */
	public static final int pixel_guard_default = 0x7f0600f5;
	public static final int backgroundsdcard = 0x7f0600f6;
	public static final int diffuse = 0x7f0600f7;
	public static final int beginspecialcharactersensitive_setting_text = 0x7f0600f8;
	public static final int tempban = 0x7f0600f9;
	/**
	 * This is the last entry, 0xfa = 250, which brings the count to 251 fields with entries 0 to
	 * 250 and no gaps. A gap, a repeated entry or an unrelated value anywhere above would mean the
	 * class no longer matches the table it was generated with.
	 */
	public static final int endspecialcharactersensitive_setting_text = 0x7f0600fa;
}
