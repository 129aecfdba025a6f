package com.belderen.app;

/**
 * The <code>R</code> class provides access to all of the application's
 * resources as numeric values that can be used to reference them in
 * user interface XML files and source code.
 * <p>
 * The <code>R</code> class is automatically updated by the development tools
 * as resources are added to any of the directories in the application's
 * <code>res</code> directory tree.
 */
public final class R {

    private R() {}

    /**
     * Resource identifiers for color values.
     */
    public static final class color {

        private color() {}

        public static int black = 2131099682;
        public static int notification_channel = 2131100397;
        public static int purple_200 = 2131100407;
        public static int purple_500 = 2131100408;
        public static int purple_700 = 2131100409;
        public static int teal_200 = 2131100422;
        public static int teal_700 = 2131100423;
        public static int white = 2131100426;
    }

    /**
     * Resource identifiers for drawable resources.
     */
    public static final class drawable {

        private drawable() {}

        public static int circle_category = 2131230849;
        public static int ic_bell = 2131230858;
        public static int ic_calendar = 2131230859;
        public static int ic_check = 2131230866;
        public static int ic_clock = 2131230868;
        public static int ic_filter = 2131230870;
        public static int ic_launcher_foreground = 2131230872;
        public static int ic_mic = 2131230876;
        public static int ic_notification = 2131230881;
        public static int ic_pencil = 2131230882;
        public static int ic_settings = 2131230884;
        public static int ic_sun = 2131230885;
        public static int ic_trash = 2131230886;
    }

    /**
     * Resource identifiers for widget IDs.
     */
    public static final class id {

        private id() {}

        public static int action_view_completed = 2131296324;
        public static int actionsRow = 2131296326;
        public static int backgroundScrim = 2131296345;
        public static int btnAdd = 2131296357;
        public static int btnAddCategory = 2131296358;
        public static int btnAddPhoto = 2131296359;
        public static int btnConfigSave = 2131296360;
        public static int btnDelete = 2131296361;
        public static int btnEdit = 2131296362;
        public static int btnExpand = 2131296363;
        public static int btnExport = 2131296364;
        public static int btnFilter = 2131296365;
        public static int btnHelpGuide = 2131296366;
        public static int btnImport = 2131296367;
        public static int btnManageCategories = 2131296368;
        public static int btnMarkComplete = 2131296369;
        public static int btnPermanentDelete = 2131296370;
        public static int btnPickBackground = 2131296371;
        public static int btnRemoveBackground = 2131296372;
        public static int btnRemovePhoto = 2131296373;
        public static int btnRestore = 2131296374;
        public static int btnVoiceAdd = 2131296375;
        public static int btnVoiceRecord = 2131296376;
        public static int calendarContainer = 2131296379;
        public static int calendarContent = 2131296380;
        public static int calendarDayNames = 2131296381;
        public static int calendarDaysGrid = 2131296382;
        public static int categoryDot = 2131296386;
        public static int categoryList = 2131296387;
        public static int chipGroupCategory = 2131296398;
        public static int chipGroupFilter = 2131296399;
        public static int chipGroupSnooze = 2131296400;
        public static int chipGroupTheme = 2131296401;
        public static int chipGroupTrash = 2131296402;
        public static int chipRecurrence = 2131296403;
        public static int chipSnooze10Min = 2131296404;
        public static int chipSnooze1Hour = 2131296405;
        public static int chipSnooze2Hours = 2131296406;
        public static int chipSnooze30Min = 2131296407;
        public static int chipThemeDark = 2131296408;
        public static int chipThemeLight = 2131296409;
        public static int chipThemeSystem = 2131296410;
        public static int chipTrash1Day = 2131296411;
        public static int chipTrash30Days = 2131296412;
        public static int chipTrash3Days = 2131296413;
        public static int chipTrash7Days = 2131296414;
        public static int chipTrashOff = 2131296415;
        public static int colorSwatches = 2131296424;
        public static int configChipGroupMax = 2131296426;
        public static int configMax10 = 2131296427;
        public static int configMax15 = 2131296428;
        public static int configMax5 = 2131296429;
        public static int configMaxAll = 2131296430;
        public static int configShowCategory = 2131296431;
        public static int configShowTime = 2131296432;
        public static int contentContainer = 2131296437;
        public static int detailsSection = 2131296461;
        public static int emptyView = 2131296488;
        public static int etCategoryName = 2131296493;
        public static int etContent = 2131296494;
        public static int etDate = 2131296495;
        public static int etSearch = 2131296496;
        public static int etTime = 2131296497;
        public static int etTitle = 2131296498;
        public static int imgPhotoPreview = 2131296544;
        public static int ivBackground = 2131296554;
        public static int ivPhotoBlur = 2131296555;
        public static int labelMonthNotes = 2131296558;
        public static int labelRecurrence = 2131296559;
        public static int monthNotesList = 2131296599;
        public static int photoRow = 2131296680;
        public static int photoScrim = 2131296681;
        public static int radioDaily = 2131296690;
        public static int radioMonthly = 2131296691;
        public static int radioNone = 2131296692;
        public static int radioRecurrence = 2131296693;
        public static int radioWeekly = 2131296694;
        public static int radioYearly = 2131296695;
        public static int recyclerView = 2131296698;
        public static int reminderFields = 2131296699;
        public static int searchLayout = 2131296718;
        public static int settingsContainer = 2131296732;
        public static int switchBiometric = 2131296771;
        public static int switchNotifImage = 2131296772;
        public static int switchReminder = 2131296773;
        public static int tabIcon = 2131296774;
        public static int tabLabel = 2131296775;
        public static int tabLayout = 2131296776;
        public static int textContent = 2131296793;
        public static int textDate = 2131296794;
        public static int textMonthYear = 2131296796;
        public static int textPhotoStatus = 2131296797;
        public static int textReminder = 2131296798;
        public static int textSectionDate = 2131296799;
        public static int textSectionTitle = 2131296800;
        public static int textTitle = 2131296804;
        public static int textVoiceStatus = 2131296806;
        public static int tilCategoryName = 2131296816;
        public static int tilContent = 2131296817;
        public static int tilDate = 2131296818;
        public static int tilTime = 2131296819;
        public static int tilTitle = 2131296820;
        public static int voiceNoteRow = 2131296851;
        public static int widgetEmptyView = 2131296853;
        public static int widgetItemCount = 2131296854;
        public static int widgetItemDot = 2131296855;
        public static int widgetItemTime = 2131296856;
        public static int widgetItemTitle = 2131296857;
        public static int widgetNoteList = 2131296858;
    }

    /**
     * Resource identifiers for layout resources.
     */
    public static final class layout {

        private layout() {}

        public static int activity_main = 2131492892;
        public static int activity_widget_config = 2131492893;
        public static int dialog_category_editor = 2131492910;
        public static int dialog_category_manager = 2131492911;
        public static int dialog_note_editor = 2131492912;
        public static int item_note = 2131492916;
        public static int item_section_header = 2131492917;
        public static int item_tab = 2131492918;
        public static int widget_note_item = 2131492980;
        public static int widget_today_info = 2131492981;
    }

    /**
     * Resource identifiers for menu resources.
     */
    public static final class menu {

        private menu() {}

        public static int menu_main = 2131623936;
    }

    /**
     * Resource identifiers for mipmap resources.
     */
    public static final class mipmap {

        private mipmap() {}

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
    }

    /**
     * Resource identifiers for string values.
     */
    public static final class string {

        private string() {}

        public static int add_note = 2131820571;
        public static int app_name = 2131820573;
        public static int background_pick = 2131820575;
        public static int background_remove = 2131820576;
        public static int background_title = 2131820577;
        public static int biometric_no_hardware = 2131820578;
        public static int biometric_not_enrolled = 2131820579;
        public static int biometric_prompt_cancel = 2131820580;
        public static int biometric_prompt_subtitle = 2131820581;
        public static int biometric_prompt_title = 2131820582;
        public static int biometric_summary = 2131820583;
        public static int biometric_title = 2131820584;
        public static int cancel = 2131820598;
        public static int category = 2131820599;
        public static int category_all = 2131820600;
        public static int category_delete_confirm = 2131820601;
        public static int category_name = 2131820602;
        public static int category_none = 2131820603;
        public static int content = 2131820609;
        public static int delete = 2131820611;
        public static int delete_confirm = 2131820612;
        public static int delete_note = 2131820613;
        public static int delete_permanently = 2131820614;
        public static int edit_category = 2131820615;
        public static int edit_note = 2131820616;
        public static int manage_categories = 2131820651;
        public static int mark_completed = 2131820652;
        public static int new_category = 2131820737;
        public static int no_notes = 2131820738;
        public static int no_notes_today = 2131820739;
        public static int no_reminders_pending = 2131820740;
        public static int notif_image_summary = 2131820741;
        public static int notif_image_title = 2131820742;
        public static int photo_add = 2131820748;
        public static int photo_error = 2131820749;
        public static int photo_remove = 2131820750;
        public static int recurrence = 2131820751;
        public static int recurrence_daily = 2131820752;
        public static int recurrence_monthly = 2131820753;
        public static int recurrence_none = 2131820754;
        public static int recurrence_weekly = 2131820755;
        public static int recurrence_yearly = 2131820756;
        public static int reminder_channel_desc = 2131820757;
        public static int reminder_channel_name = 2131820758;
        public static int reminder_date = 2131820759;
        public static int reminder_time = 2131820760;
        public static int reminder_title = 2131820761;
        public static int remove_reminder = 2131820762;
        public static int restore = 2131820763;
        public static int save = 2131820764;
        public static int select_color = 2131820769;
        public static int select_date = 2131820770;
        public static int select_time = 2131820771;
        public static int set_reminder = 2131820772;
        public static int settings = 2131820773;
        public static int snooze_10min = 2131820776;
        public static int snooze_1hour = 2131820777;
        public static int snooze_2hours = 2131820778;
        public static int snooze_30min = 2131820779;
        public static int snooze_summary = 2131820780;
        public static int snooze_title = 2131820781;
        public static int tab_calendar = 2131820783;
        public static int tab_deleted = 2131820784;
        public static int tab_pending = 2131820785;
        public static int tab_settings = 2131820786;
        public static int tab_today = 2131820787;
        public static int theme_dark = 2131820788;
        public static int theme_light = 2131820789;
        public static int theme_system = 2131820790;
        public static int theme_title = 2131820791;
        public static int title = 2131820792;
        public static int trash_1day = 2131820793;
        public static int trash_30days = 2131820794;
        public static int trash_3days = 2131820795;
        public static int trash_7days = 2131820796;
        public static int trash_auto_clean = 2131820797;
        public static int trash_disabled = 2131820798;
        public static int trash_title = 2131820799;
        public static int unmark_completed = 2131820800;
        public static int urgent = 2131820801;
        public static int voice_note = 2131820802;
        public static int voice_recording = 2131820803;
        public static int voice_unavailable = 2131820804;
        public static int widget_config_max_all = 2131820805;
        public static int widget_config_max_items = 2131820806;
        public static int widget_config_show_category = 2131820807;
        public static int widget_config_show_time = 2131820808;
        public static int widget_config_title = 2131820809;
        public static int widget_empty = 2131820810;
        public static int widget_today_desc = 2131820811;
        public static int widget_today_header = 2131820812;
    }

    /**
     * Resource identifiers for style resources.
     */
    public static final class style {

        private style() {}

        public static int Theme_Recordatorios = 2131886705;
    }

    /**
     * Resource identifiers for XML files.
     */
    public static final class xml {

        private xml() {}

        public static int widget_today = 2132017152;
    }

}
