/*
 * Provides the app's single Room database for DrawableAsset rows and upgrades older copies of its
 * file to schema version 10. getInstance lazily builds one shared instance through buildDatabase,
 * which registers nine Migration objects that Room chains from the installed version up to 10,
 * running each step in version order inside one upgrade. Each step is raw SQL keyed on exact
 * drawableAssetId values. It either adds a column (stickerId, remote), deletes rows, or sets the
 * locked and remote flags. Later steps overwrite flags written by earlier ones, so a row's final
 * values depend on the version the device starts from. A database created fresh at version 10 runs
 * none of these steps.
 */
package thug.life.photo.sticker.maker.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The file is stamped with version 10 once it opens, so the last registered migration must end at
 * 10 and Room needs an unbroken chain from every older installed version. Raising this number
 * means adding a Migration(10, N) and registering it in buildDatabase. No fallback to destructive
 * migration is configured, so an install with no path to the new version throws when the database
 * is opened. exportSchema=false stops Room from writing a schema JSON file at build time, so no
 * file on disk records the earlier table layouts.
 */
@Database(entities = {DrawableAsset.class}, version = 10, exportSchema = false)
public abstract class DrawableAssetDatabase extends RoomDatabase {

    // Room generates the body of this abstract getter. It returns the DAO that runs queries
    // against the DrawableAsset table of this database. Callers reach it through the instance from
    // getInstance and never construct the DAO themselves.
    public abstract DrawableAssetDao DrawableAssetDao();

    // Holds the shared instance that getInstance caches. It is null until the first call, then it
    // is reused for the rest of the process, so every caller works against the same Room database
    // object and its connections. Only getInstance writes it, and that method is synchronized on
    // the class.
    private static DrawableAssetDatabase INSTANCE;
    // The file name passed to Room.databaseBuilder. Changing it makes Room open a different file,
    // so existing rows and their migrated flags would not be found. Room would then create a new
    // empty database at version 10 without running any migration.
    private static final String DATABASE_NAME = "thug-life-database";

     // Upgrades version 1 to 2. The ALTER TABLE must run before the three UPDATEs, because they
     // write a column that does not exist until it is added. If the order were reversed, execSQL
     // would throw on the unknown column and the upgrade would be rolled back. SQLite only allows
     // ADD COLUMN with NOT NULL when a non-null default is given, which is why DEFAULT 0 is
     // present. Every row that already exists receives stickerId 0.
     static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Room calls migrate with the open database during an upgrade. The Android open helper
        // wraps the upgrade in a transaction, so a statement that throws leaves the file at its
        // old version instead of half migrated.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // After all migrations finish, Room compares the table with the DrawableAsset entity.
            // The INTEGER type and the NOT NULL constraint here must agree with how the entity
            // declares stickerId, or Room throws when the database is opened.
            database.execSQL("ALTER TABLE DrawableAsset ADD COLUMN stickerId INTEGER DEFAULT 0 NOT NULL");
            // Only the rows whose drawableAssetId equals 'reward1', 'reward2' or 'reward3' get a
            // nonzero stickerId, numbered 1 to 3 in that order. Every other row keeps the default
            // 0. A WHERE clause that matches no row is not an error, so a database without one of
            // these ids simply skips that assignment. Example: a version-1 row 'reward2' leaves
            // this migration with stickerId 2, and a row 'glasses1' leaves it with 0.
            database.execSQL("UPDATE DrawableAsset SET stickerId=1 WHERE drawableAssetId='reward1'");
            database.execSQL("UPDATE DrawableAsset SET stickerId=2 WHERE drawableAssetId='reward2'");
            database.execSQL("UPDATE DrawableAsset SET stickerId=3 WHERE drawableAssetId='reward3'");

        }
    };
     // Upgrades version 2 to 3 by deleting rows outright rather than flagging them. Deleting an
     // absent id does nothing, so these statements are independent of one another. Later steps
     // still issue UPDATEs for some of these ids: smoke1 to smoke5 in MIGRATION_9_10, and
     // reward86, reward87, reward89, reward142 and reward196 to reward204 in MIGRATION_6_7 and
     // MIGRATION_8_9. On a database that went through this step, those UPDATEs find no row unless
     // a row with the same id has been inserted again.
     static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        // Every step of one upgrade receives the same SupportSQLiteDatabase. Rows deleted here are
        // therefore already gone when the later steps of the same run execute.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Example: a device at version 2 with a 'smoke3' row loses that row here. When
            // MIGRATION_9_10 later sets locked=0, remote=0 for 'smoke3' in the same upgrade run,
            // that statement changes zero rows.
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='smoke1'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='smoke2'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='smoke3'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='smoke4'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='smoke5'");
            // The equality test matches whole ids only. Deleting 'reward86' leaves rows such as
            // 'reward8' or 'reward860' untouched, and the same exact-match rule holds for every
            // statement in these migrations.
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward86'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward87'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward89'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward142'");
            // reward196 through reward204 are nine consecutive ids deleted here. The same nine ids
            // come back as a block in MIGRATION_6_7, MIGRATION_7_8 and MIGRATION_8_9. On a
            // database migrated from version 2 or earlier, those later blocks find none of these
            // rows.
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward196'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward197'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward198'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward199'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward200'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward201'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward202'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward203'");
            database.execSQL("DELETE FROM DrawableAsset WHERE drawableAssetId='reward204'");

        }
    };
     // Upgrades version 3 to 4 by adding the remote column with the same NOT NULL DEFAULT 0
     // pattern used for stickerId, so every existing row starts with remote 0. MIGRATION_4_5,
     // MIGRATION_5_6, MIGRATION_7_8 and MIGRATION_9_10 all write this column. Room applies steps
     // in version order, so on any path from version 3 or lower the column exists before those
     // steps run.
     static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // As with stickerId, this column definition has to match the entity's remote field for
            // Room's check after migration to pass.
            database.execSQL("ALTER TABLE DrawableAsset ADD COLUMN remote INTEGER DEFAULT 0 NOT NULL");
        }
    };
     // Upgrades version 4 to 5 by setting remote to 1 for a fixed list of ids. It adds no columns
     // and touches no other field. Each statement is independent and idempotent: a row already at
     // 1 stays at 1, and an absent id changes nothing. Rows not listed keep the value they had at
     // version 4, which is the MIGRATION_3_4 default of 0 on a path that ran that step.
     static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        // This migrate runs only when an upgrade path includes the 4 to 5 step, that is, for a
        // file at version 4 or lower.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The list mixes three id families: two 'glassesb' ids, a long run of 'reward' ids,
            // and three 'text' ids at the end. Because matching is exact, 'glassesb5' and
            // 'glassesb16' affect only those two rows. They do not touch 'glasses5', which
            // MIGRATION_9_10 later clears.
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='glassesb16'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='glassesb5'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward100'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward101'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward102'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward103'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward104'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward105'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward106'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward107'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward108'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward109'");
            // 'reward10' sits between 'reward109' and 'reward110' rather than in numeric order.
            // Its position has no effect, because each UPDATE changes only its own row and reads
            // nothing another statement writes.
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward10'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward110'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward111'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward112'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward113'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward114'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward115'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward116'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward117'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward118'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward119'");
            // The jump from reward119 to reward122 means reward120 and reward121 are not flagged
            // in this step. MIGRATION_5_6 flags those two instead. A device upgrading from version
            // 4 gets both lists, while one starting at version 5 gets only the second.
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward122'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward123'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward124'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward125'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward126'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward127'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward128'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward129'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward12'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward134'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward135'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward137'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward138'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward157'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward158'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward161'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward163'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward164'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward165'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward167'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward179'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward17'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward180'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward181'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward182'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward184'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward185'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward187'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward189'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward190'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward207'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward210'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward211'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward223'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward234'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward235'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward236'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward237'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward238'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward239'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward23'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward240'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward242'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward243'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward244'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward245'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward246'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward247'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward248'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward249'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward250'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward251'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward252'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward253'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward254'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward255'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward256'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward257'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward258'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward259'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward25'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward260'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward261'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward262'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward263'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward264'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward265'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward266'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward267'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward268'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward269'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward26'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward270'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward272'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward273'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward274'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward275'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward276'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward277'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward278'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward279'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward280'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward281'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward282'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward283'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward288'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward289'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward290'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward298'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward308'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward30'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward318'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward319'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward320'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward321'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward322'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward323'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward324'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward325'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward326'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward327'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward328'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward329'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward330'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward331'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward332'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward333'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward334'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward335'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward336'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward337'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward338'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward339'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward340'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward341'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward342'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward343'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward344'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward345'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward346'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward348'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward349'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward34'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward350'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward354'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward365'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward366'");
            // 'reward368' is flagged here and again in MIGRATION_5_6. Setting remote=1 twice still
            // yields 1, so a device starting at version 4 ends with the same value for this row as
            // one starting at version 5.
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward368'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward371'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward372'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward373'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward374'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward375'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward376'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward378'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward379'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward380'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward381'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward382'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward383'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward385'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward392'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward395'");
            // Worked trace for 'reward5' on a device at version 3. MIGRATION_3_4 adds remote as 0,
            // this line sets it to 1, and no later migration in this file names 'reward5', so the
            // row finishes the upgrade with remote 1.
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward5'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward65'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward66'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward75'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward7'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward8'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward92'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward93'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward94'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward95'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward96'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward97'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward98'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward99'");
            // MIGRATION_9_10 resets 'text6', 'text8' and 'text9' to remote 0. A device upgrading
            // from version 4 all the way to 10 therefore ends with remote 0 for these three rows.
            // Only a file that stops at a version from 5 to 9 keeps the 1 written here.
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='text6'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='text8'");
            database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='text9'");


        }
    };
     // Upgrades version 5 to 6 by applying the same remote=1 flagging to a second list of ids.
     // Like MIGRATION_4_5, it relies on the remote column from MIGRATION_3_4. Its statements are
     // independent exact-match UPDATEs, so their order within the method does not affect the
     // result.
     static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        // 'reward1' is also the row that MIGRATION_1_2 gave stickerId 1. The two migrations write
        // different columns, so a device upgrading from version 1 ends with stickerId 1 and remote
        // 1 for this row, since no later step changes either value.
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward1'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward2'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward3'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward4'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward6'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward9'");
        // 'reward15' and 'reward16' are set to remote 1 here and back to 0, along with locked 0,
        // by MIGRATION_9_10. On an upgrade from version 5 or lower, their final remote value is 0.
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward15'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward16'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward19'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward20'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward21'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward22'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward27'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward28'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward31'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward32'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward33'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward35'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward36'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward37'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward38'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward39'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward40'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward41'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward44'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward47'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward48'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward49'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward50'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward54'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward57'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward58'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward59'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward60'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward61'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward62'");
        // 'reward63' follows the same pattern. Its remote becomes 1 here, and MIGRATION_9_10
        // resets both remote and locked to 0 for it.
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward63'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward64'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward67'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward68'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward70'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward71'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward72'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward73'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward74'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward76'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward77'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward78'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward79'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward81'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward82'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward83'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward84'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward85'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward88'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward90'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward91'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward120'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward121'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward130'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward132'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward133'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward136'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward139'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward140'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward141'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward143'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward144'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward146'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward147'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward148'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward149'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward150'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward152'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward153'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward154'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward155'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward156'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward159'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward160'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward162'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward166'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward169'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward170'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward171'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward173'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward174'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward175'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward176'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward183'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward186'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward188'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward191'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward192'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward193'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward205'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward206'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward208'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward209'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward212'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward213'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward214'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward215'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward216'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward217'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward218'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward219'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward220'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward221'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward222'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward224'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward225'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward229'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward230'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward231'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward233'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward241'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward271'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward284'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward285'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward286'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward287'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward291'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward292'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward293'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward294'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward295'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward296'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward297'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward299'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward300'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward301'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward302'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward303'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward304'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward305'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward306'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward307'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward309'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward310'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward311'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward312'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward313'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward314'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward315'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward316'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward317'");
        // reward351 to reward353, reward356, reward357 and reward359 are among the ids
        // MIGRATION_9_10 clears again. Their remote 1 survives only on a file that stops at a
        // version from 6 to 9.
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward351'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward352'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward353'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward356'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward357'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward359'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward361'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward363'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward367'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward368'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward369'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward377'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward384'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward386'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward387'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward388'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward389'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward391'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward393'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward394'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward396'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward397'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward398'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward399'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward400'");
        // Two execSQL calls share this line. Both run, 'reward401' first and then 'reward404', and
        // each is independent, so splitting them onto separate lines would not change the result.
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward401'");        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward404'");

        }
    };
     // Upgrades version 6 to 7 by writing the locked column, which no migration in this file adds.
     // That column must therefore already exist in the version-1 table; an UPDATE naming a column
     // the table lacks would make execSQL throw and roll back the upgrade. This step clears locked
     // for 24 ids. MIGRATION_8_9 sets locked back to 1 for exactly the same 24 ids.
     static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        // Worked trace for 'reward56' on a device at version 6. This line sets locked 0,
        // MIGRATION_7_8 sets remote 1, MIGRATION_8_9 sets locked 1, and MIGRATION_9_10 does not
        // list the row, so it ends with locked 1 and remote 1. A device starting at version 8 runs
        // only the last two steps and reaches the same locked value.
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward56'");
        // MIGRATION_2_3 deleted 'reward86'. On a database upgraded through that step, this
        // statement and the matching one in MIGRATION_8_9 change no row. They only take effect if
        // a 'reward86' row exists when they run.
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward86'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward87'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward89'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward142'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward172'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward177'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward178'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward196'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward197'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward198'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward199'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward200'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward201'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward202'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward203'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward204'");
        // MIGRATION_7_8 does not flag 'reward347' as remote. An upgrade from version 6 leaves it
        // with locked 1 from MIGRATION_8_9 and with the remote value it had before this step.
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward347'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward355'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward362'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward364'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward370'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward402'");
        database.execSQL("UPDATE DrawableAsset SET locked=0 WHERE drawableAssetId='reward403'");

        }
    };
     // Upgrades version 7 to 8 by setting remote=1 for another list. This list overlaps the ids of
     // MIGRATION_6_7 (for example reward56, reward172 and reward402). It also names ids that
     // earlier steps already flagged, such as reward85 from MIGRATION_5_6. Setting 1 on a row
     // already at 1 changes nothing, so that overlap does not alter the result on any path.
     static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward11'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward13'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward14'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward18'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward24'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward29'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward42'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward43'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward45'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward46'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward51'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward52'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward53'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward55'");
        // Together with MIGRATION_6_7 and MIGRATION_8_9, this line gives 'reward56' both flags on
        // a full upgrade: remote 1 here, then locked 1 in the next step.
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward56'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward69'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward80'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward85'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward87'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward89'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward131'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward142'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward145'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward151'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward168'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward172'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward177'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward178'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward194'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward195'");
        // MIGRATION_2_3 deleted reward196 to reward204. For databases that passed through that
        // step, these nine updates find nothing. They only apply to a database that did not run
        // that deletion and still has the rows.
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward196'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward197'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward198'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward199'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward200'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward201'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward202'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward203'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward204'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward226'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward227'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward228'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward232'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward355'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward358'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward360'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward362'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward364'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward370'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward390'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward402'");
        database.execSQL("UPDATE DrawableAsset SET remote=1 WHERE drawableAssetId='reward403'");

        }
    };
     // Upgrades version 8 to 9 by setting locked=1 for the same 24 ids that MIGRATION_6_7
     // unlocked. On any path through both steps, the final locked value for these rows is 1. A
     // device starting at version 7 or 8 skips MIGRATION_6_7 and also ends at 1. For any starting
     // version from 1 to 8, these rows leave with locked 1, provided the row exists.
     static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        // Example: starting at version 7, 'reward56' goes through MIGRATION_7_8 (remote 1) and
        // then this line (locked 1). MIGRATION_9_10 leaves it alone.
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward56'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward86'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward87'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward89'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward142'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward172'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward177'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward178'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward196'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward197'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward198'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward199'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward200'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward201'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward202'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward203'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward204'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward347'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward355'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward362'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward364'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward370'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward402'");
        database.execSQL("UPDATE DrawableAsset SET locked=1 WHERE drawableAssetId='reward403'");

        }
    };

     // Upgrades version 9 to 10, the last step. Each listed id gets locked=0 and remote=0 in a
     // single UPDATE, overriding any value set by earlier steps. Every upgrade path ends with this
     // step, so a row named here leaves the upgrade with both flags 0 whatever the starting
     // version, provided the row exists.
     static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        // One statement per id writes both columns. The whole upgrade already runs in one
        // transaction, so combining them changes only the number of statements, not the outcome.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap1'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap2'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap3'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap4'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap5'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap6'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap7'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap8'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap9'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='cap10'");
        // MIGRATION_2_3 deleted smoke1 to smoke5. For a device upgrading from version 2 or lower,
        // these five statements change zero rows. Only a database that never ran that deletion and
        // still has the rows sees them cleared.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='smoke1'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='smoke2'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='smoke3'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='smoke4'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='smoke5'");
        // 'glasses1' to 'glasses10' are separate from the 'glassesb' ids flagged in MIGRATION_4_5.
        // Because matching is exact, 'glassesb5' keeps remote 1 while 'glasses5' is set to 0 here.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses1'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses2'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses3'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses4'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses5'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses6'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses7'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses8'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses9'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='glasses10'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text1'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text2'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text3'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text4'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text5'");
        // Reverses MIGRATION_4_5 for 'text6'. Traced from version 4: remote starts at the
        // MIGRATION_3_4 default of 0, becomes 1 after MIGRATION_4_5, and returns to 0 on this
        // line, with locked also set to 0.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text6'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text7'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text8'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text9'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='text10'");
        // MIGRATION_7_8 flagged 'reward29' as remote. Starting at version 7, the row reaches
        // version 8 with remote 1, and this line brings it back to 0.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward29'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward63'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward69'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward72'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward77'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward78'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward79'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward80'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward82'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward83'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra3'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra4'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra11'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra18'");
        // MIGRATION_5_6 flagged 'reward15', 'reward16' and 'reward21'. From version 5, their
        // remote becomes 1 after that step and 0 here.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward15'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward16'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward21'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward33'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward35'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward37'");
        // 'reward24' appears after 'reward37', out of numeric order. Its position does not matter,
        // because each statement affects only its own id and no statement reads a value another
        // one writes.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward24'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward42'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward43'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward45'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward46'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward47'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward48'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward49'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward50'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward51'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward91'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward92'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward93'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward94'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward95'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward96'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward97'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward98'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward99'");
        // 'reward100' was the first reward id flagged in MIGRATION_4_5. After a full upgrade from
        // version 4 it ends with remote 0. Neighbours such as 'reward101' keep remote 1 because
        // they are not listed here.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward100'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward55'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward58'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward60'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward351'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward352'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward353'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward356'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward357'");
        // 'reward358' was flagged by MIGRATION_7_8, while its neighbours were flagged by
        // MIGRATION_5_6. Either way, the result here is the same 0 for both columns.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward358'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward359'");
        // The 'extra' ids are not written by any earlier migration in this file. For them, this
        // step only ensures both flags are 0, whatever values they held at version 9.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra5'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra7'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra8'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra9'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra10'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra12'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra15'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra17'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra19'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='extra20'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji1'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji2'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji3'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji4'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji5'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji6'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji7'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji8'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji9'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji10'");
        // No earlier migration writes the ids in the ranges reward2265 to reward2274, reward1418
        // to reward1427, reward2457 to reward2466 and reward1018 to reward1027. This step sets
        // their flags to 0 without reversing any earlier change made here.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2265'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2266'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2267'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2268'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2269'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2270'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2271'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2272'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2273'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2274'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1418'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1419'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1420'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1421'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1422'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1423'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1424'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1425'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1426'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1427'");
        // The emoji ids jump from emoji76 to emoji96, from emoji98 to emoji103, and from emoji107
        // to emoji165. Ids in those gaps are not reset and keep whatever flags they had at version
        // 9.
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji75'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji76'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji96'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji97'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji98'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji103'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji104'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji105'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji106'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji107'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji165'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji166'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji167'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji168'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji169'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji170'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji171'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji172'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji173'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='emoji174'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2457'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2458'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2459'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2460'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2461'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2462'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2463'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2464'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2465'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward2466'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1018'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1019'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1020'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1021'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1022'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1023'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1024'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1025'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1026'");
        database.execSQL("UPDATE DrawableAsset SET locked=0, remote=0 WHERE drawableAssetId='reward1027'");

        }
    };


    // Returns the one shared database and builds it on the first call. Because the method is
    // synchronized on the class, the null check and the assignment happen together, so two threads
    // calling at once cannot build two instances over the same file. Only the context from the
    // first successful call reaches Room; contexts passed later are ignored. Building does not
    // open the file. Room opens it, and runs any pending migrations, on the first real database
    // access.
    public static synchronized DrawableAssetDatabase getInstance(Context context) {
        // If buildDatabase throws, INSTANCE stays null, and the next call tries to build again.
        if (null == INSTANCE) {
            INSTANCE = buildDatabase(context);
        }
        // Every call after the first returns this same cached object without touching Room again.
        return INSTANCE;
    }

    // Configures Room for this class and file name, attaches a creation callback, registers the
    // migration chain, and then builds. Room selects migrations by their start and end versions,
    // not by their position in the addMigrations call, and joins them into a path from the
    // installed version to 10. For example, from version 6 it applies MIGRATION_6_7,
    // MIGRATION_7_8, MIGRATION_8_9 and MIGRATION_9_10 in that order.
    private static DrawableAssetDatabase buildDatabase(Context context) {

        // No fallback to destructive migration is set on this builder. If an installed file's
        // version has no registered path to 10, or the file is newer than 10, Room throws on open
        // instead of wiping the table.
        return Room.databaseBuilder(context,
                DrawableAssetDatabase.class,
                DATABASE_NAME)
                .addCallback(new Callback() {
                    // Room calls this callback's onCreate only when it creates the file fresh at
                    // version 10, not during upgrades. In that case none of the migrations run.
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        // Only the base implementation is called, so a new database starts with
                        // the table Room derives from the entity and no rows added here. None of
                        // the flags set by the migrations appear on a fresh install unless other
                        // code writes those rows.
                        super.onCreate(db);
                    }
                }) .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10)
                .build();
    }
}
