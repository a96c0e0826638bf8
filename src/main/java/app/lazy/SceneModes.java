/*
 * Catalogue of camera scene-mode names, keyed by integer ids 1 to 17. getSceneModeName maps an id
 * to its name. getSceneModeIds delegates to ArrayFactory.create with 17, and SCENE_MODE_TABLE
 * holds a separate fixed list of names. INSTANCE also serves as an observer that ignores every
 * value it is given.
 */
package app.lazy;

import supply.Observable.Observer;
import supply.Supplier;
import support.ArrayFactory;

public final class SceneModes implements Observer {

        public static final SceneModes INSTANCE = new SceneModes();

        /**
         * An ordered list in which some names repeat, such as auto. getSceneModeName does not read
         * it, so editing either one leaves the other unchanged.
         */
        public static final String[] SCENE_MODE_TABLE = (String[])(new String[]{
                "hdr",
                "auto",
                "sports",
                "action",
                "auto",
                "steadyphoto",
                "portrait",
                "auto",
                "sunset",
                "beach",
                "landscape",
                "auto",
                "snow",
                "landscape",
                "auto",
                "theatre",
                "candlelight",
                "party",
                "fireworks",
                "night",
                "night-portrait",
                "night",
                "auto",
                "barcode",
                "auto"
        });

        @Override
        public void accept(Supplier supplier) { }

        public static int[] getSceneModeIds() {
            // The argument 17 equals the highest id that getSceneModeName accepts.
            return ArrayFactory.create(17);
        }

        /**
         * Each id from 1 to 17 gives one distinct name; for example, 5 gives night and 17 gives
         * hdr.
         */
        public static String getSceneModeName(int sceneMode) {
            switch (sceneMode)
            {
                case 1: return "auto";
                case 2: return "action";
                case 3: return "portrait";
                case 4: return "landscape";
                case 5: return "night";
                case 6: return "night-portrait";
                case 7: return "theatre";
                case 8: return "beach";
                case 9: return "snow";
                case 10: return "sunset";
                case 11: return "steadyphoto";
                case 12: return "fireworks";
                case 13: return "sports";
                case 14: return "party";
                case 15: return "candlelight";
                case 16: return "barcode";
                case 17: return "hdr";
                // Ids below 1 or above 17 end in a NullPointerException, because throwing a null
                // reference raises one.
                default: throw null;
            }
        }
    }
