package it.dramefen.library;

public final class R {
    private R() {}

    public static final class string {
        public static final int library_qrcardparsing_author = 0x7f12016f;
        public static final int library_qrcardparsing_authorWebsite = 0x7f120170;
        public static final int library_qrcardparsing_classPath = 0x7f120171;
        public static final int library_qrcardparsing_isOpenSource = 0x7f120172;
        public static final int library_qrcardparsing_libraryDescription = 0x7f120173;
        public static final int library_qrcardparsing_libraryName = 0x7f120174;
        public static final int library_qrcardparsing_libraryVersion = 0x7f120175;
        public static final int library_qrcardparsing_libraryWebsite = 0x7f120176;
        public static final int library_qrcardparsing_licenseId = 0x7f120177;
        public static final int library_qrcardparsing_repositoryLink = 0x7f120178;
        public static final int define_qrcardparsing = 0x7f1200bc;
        public static final int app_name = 0x7f120028;

        private string() {}
    }
}
