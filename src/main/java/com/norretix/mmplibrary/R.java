package com.norretix.mmplibrary;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int langs = 0x7f030000;
        public static int langs_values = 0x7f030001;
    }

    public static final class color {
        private color() {
        }

        public static int blue = 0x7f06002a;
    }

    public static final class id {
        private id() {
        }

        public static int prefsToolbar = 0x7f090175;
    }

    public static final class layout {
        private layout() {
        }

        public static int preferences_layout = 0x7f0c007c;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_notification = 0x7f0e0003;
    }

    public static final class raw {
        private raw() {
        }

        public static int ormlite_config = 0x7f100005;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f110057;

        public static int server_string_birth_date = 0x7f110111;
        public static int server_string_brand_name = 0x7f110112;
        public static int server_string_common_name = 0x7f110113;
        public static int server_string_condition = 0x7f110114;

        public static int server_string_country = 0x7f110115;
        public static int server_string_diagnosed = 0x7f110116;
        public static int server_string_dosage = 0x7f110117;
        public static int server_string_dosage_units = 0x7f110118;

        public static int server_string_enable_pro = 0x7f110119;
        public static int server_string_encoder = 0x7f11011a;
        public static int server_string_end_date = 0x7f11011b;
        public static int server_string_first_symptom = 0x7f11011c;

        public static int server_string_frequency = 0x7f11011d;
        public static int server_string_frequency_value = 0x7f11011e;
        public static int server_string_gender = 0x7f11011f;
        public static int server_string_gender_female = 0x7f110120;

        public static int server_string_gender_male = 0x7f110121;
        public static int server_string_height = 0x7f110122;
        public static int server_string_height_centimeters = 0x7f110123;
        public static int server_string_height_inches = 0x7f110124;

        public static int server_string_height_units = 0x7f110125;
        public static int server_string_is_show = 0x7f110126;
        public static int server_string_med_notes = 0x7f110127;
        public static int server_string_medications = 0x7f110128;

        public static int server_string_name = 0x7f110129;
        public static int server_string_nid = 0x7f11012a;
        public static int server_string_purpose = 0x7f11012b;
        public static int server_string_special_instructions = 0x7f11012c;

        public static int server_string_start_date = 0x7f11012d;
        public static int server_string_strength = 0x7f11012e;
        public static int server_string_strength_units = 0x7f11012f;
        public static int server_string_take_as_value = 0x7f110130;
        public static int server_string_time = 0x7f110131;
        public static int server_string_units = 0x7f110132;
        public static int server_string_weight = 0x7f110133;
        public static int server_string_weight_kilograms = 0x7f110134;
        public static int server_string_weight_pounds = 0x7f110135;
        public static int server_string_weight_stones = 0x7f110136;
        public static int server_string_weight_units = 0x7f110137;
    }

    public static final class xml {
        private xml() {
        }

        public static int settings_prefs = 0x7f140008;
    }
}
