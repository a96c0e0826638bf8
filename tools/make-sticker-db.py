#!/usr/bin/env python3
# Writes src/main/assets/database/thug-life-database-initial.db, the database that DrawableAssetDatabase
# opens with createFromAsset. Schema, version and identity hash are those of DrawableAssetDatabase_Impl.
# Rows: one per id of the 17 sticker tables of app/sticker/filters/StickerUtils (category "600".."616"
# in the order StickerFragment reads them). locked/remote replay the flag updates of the older
# thug/.../room/DrawableAssetDatabase migrations 4->10: all locked, remote where 4->5, 5->6, 7->8 set it,
# and the ids that 9->10 frees are unlocked and local. reward1..3 keep stickerId 1..3 (migration 1->2);
# the other ids are numbered from 4 in order of first appearance. Run from the repository root.
import os, re, sqlite3
src = 'src/main/java/'
tables = dict((m.group(1), re.findall(r'"([^"]*)"', m.group(2))) for m in re.finditer(
    r'String\[\] (\w+) = \{([^}]*)\}', open(src + 'app/sticker/filters/StickerUtils.java').read()))
order = ['glassesIds', 'smokeIds', 'rewardIdsFrom24', 'rewardIdsFrom91', 'rewardIdsFrom55', 'extraIdsFrom5',
         'textIds', 'accessoryIds', 'emojiIdsFrom75', 'emojiIdsFrom165', 'rewardIdsFrom1018', 'rewardStickerIds',
         'extraStickerIds', 'emojiIds', 'rewardIdsFrom2265', 'rewardIdsFrom1418', 'rewardIdsFrom2457']
old = open(src + 'thug/life/photo/sticker/maker/room/DrawableAssetDatabase.java').read()
remote, free = set(), set()
for name, body in re.findall(r'MIGRATION_(\d+_\d+) = new Migration[^{]*\{(.*?)\n    \};', old, re.S):
    for sets, sid in re.findall(r"^\s*database\.execSQL\(\"UPDATE DrawableAsset SET ([^\"]*) WHERE drawableAssetId='(\w+)'",
                                body, re.M):
        if sets == 'remote=1': remote.add(sid)
        if sets == 'locked=0, remote=0': free.add(sid); remote.discard(sid)
sticker_ids = {'reward1': 1, 'reward2': 2, 'reward3': 3}
out = 'src/main/assets/database/thug-life-database-initial.db'
os.makedirs(os.path.dirname(out), exist_ok=True)
if os.path.exists(out): os.remove(out)
db = sqlite3.connect(out)
db.execute("CREATE TABLE IF NOT EXISTS `DrawableAsset` (`stickerId` INTEGER NOT NULL, `drawableAssetId` TEXT, `category` TEXT, `locked` INTEGER NOT NULL, `remote` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b00b3d7b6ee6ab2347d03bd24dec070f')")
for category, table in enumerate(order, 600):
    for sid in tables[table]:
        sticker_id = sticker_ids.setdefault(sid, max(3, len(sticker_ids)) + 1)
        db.execute('INSERT INTO DrawableAsset (stickerId, drawableAssetId, category, locked, remote) VALUES (?,?,?,?,?)',
                   (sticker_id, sid, str(category), 0 if sid in free else 1, 1 if sid in remote else 0))
db.execute('PRAGMA user_version = 12')
db.commit()
db.execute('VACUUM')
db.close()
