package solsato.astalavist4.com.solsato;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg = 2131165263;
        public static int button_text_color = 2131165272;
        public static int custombuttonsmall = 2131165292;
        public static int ic_action_back = 2131165295;
        public static int ic_action_forward = 2131165296;
        public static int ic_launcher = 2131165303;

        private drawable() {
        }
    }

    public static final class id {
        public static int SCROLLER_ID = 2131230724;
        public static int TableValues = 2131230727;
        public static int action_DeleteDB = 2131230761;
        public static int action_DeleteDBFull = 2131230762;
        public static int action_DisplayList = 2131230763;
        public static int action_DisplayListFull = 2131230764;
        public static int action_Export = 2131230765;
        public static int action_ExportCsv = 2131230766;
        public static int action_ExportCsvFull = 2131230767;
        public static int action_ExportFull = 2131230768;
        public static int action_FullSite = 2131230769;
        public static int action_RegularSite = 2131230770;
        public static int action_buyBasic = 2131230778;
        public static int action_buyBasicFull = 2131230779;
        public static int action_buyFull = 2131230780;
        public static int action_buyFullFull = 2131230781;
        public static int action_rateUs = 2131230791;
        public static int action_rateUsFull = 2131230792;
        public static int action_showToast = 2131230793;
        public static int action_showToastFull = 2131230794;
        public static int action_tellAFriend = 2131230795;
        public static int action_tellAFriendFull = 2131230796;
        public static int activity_main_webview = 2131230800;
        public static int btnBack = 2131230812;
        public static int btnExport = 2131230813;
        public static int btnExportFullSite = 2131230814;
        public static int btnExtract = 2131230815;
        public static int btnForward = 2131230816;
        public static int btnGo = 2131230817;
        public static int btnRatePending = 2131230818;
        public static int btnStartFull = 2131230819;
        public static int btnStopFull = 2131230820;
        public static int checkBox_id = 2131230825;
        public static int chkSameSite = 2131230828;
        public static int chkShowInGroup = 2131230829;
        public static int contact_name = 2131230835;
        public static int emptyPending = 2131230848;
        public static int emptyTextPending = 2131230849;
        public static int layout_NavigationBar = 2131230871;
        public static int lbl1 = 2131230872;
        public static int lbl2 = 2131230873;
        public static int lbl3 = 2131230874;
        public static int lbl4 = 2131230875;
        public static int lblHeading = 2131230876;
        public static int lblNumberOfCompleted = 2131230877;
        public static int lblNumberOfEmailsExracted = 2131230878;
        public static int lblNumberOfPending = 2131230879;
        public static int lblNumberOfThreads = 2131230880;
        public static int lblThreads = 2131230881;
        public static int lvEmailList = 2131230888;
        public static int phone_number = 2131230917;
        public static int phone_number_new = 2131230918;
        public static int relActivityOfMyChoice = 2131230922;
        public static int relBottom = 2131230923;
        public static int relButtons = 2131230924;
        public static int relButtonsExtract = 2131230925;
        public static int relDisplayActivity = 2131230926;
        public static int relFullActivity = 2131230927;
        public static int relMainActivity = 2131230928;
        public static int relSeek = 2131230929;
        public static int seekBar1 = 2131230948;
        public static int tableRow1 = 2131230965;
        public static int tableRow2 = 2131230966;
        public static int tableRow3 = 2131230967;
        public static int tableRow4 = 2131230968;
        public static int txtCount = 2131230992;
        public static int txtDescription = 2131230993;
        public static int txtFullSiteUrl = 2131230994;
        public static int txtStatus = 2131230995;
        public static int txtUrl = 2131230996;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_activity_of_my_choice = 2131427356;
        public static int activity_display = 2131427357;
        public static int activity_full_site_scrapper = 2131427358;
        public static int activity_main = 2131427359;
        public static int row = 2131427388;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_of_my_choice = 2131492864;
        public static int main = 2131492865;
        public static int menu_full_site_scrapper = 2131492866;

        private menu() {
        }
    }

    public static final class string {
        public static int action_settings = 2131623963;
        public static int app_name = 2131623965;
        public static int hello_world = 2131623991;
        public static int title_activity_activity_of_my_choice = 2131623994;
        public static int title_activity_display_email_address = 2131623995;
        public static int title_activity_full_site_scrapper = 2131623996;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689477;

        private style() {
        }
    }
}
