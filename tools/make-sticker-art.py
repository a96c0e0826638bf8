#!/usr/bin/env python3
# Writes src/main/res/drawable-nodpi/<name>.png, an 8x8 solid-colour placeholder for each sticker the
# code looks up by name (the id tables of app/sticker/filters/StickerUtils) and for the picker's own
# icons (menu icon, back arrow, lock badge). The art itself is not in the sources; the colour comes
# from the name, so the same name always gets the same image. Run from the repository root.
import hashlib, os, re, struct, zlib

src = open('src/main/java/app/sticker/filters/StickerUtils.java').read()
names = set()
for m in re.finditer(r'String\[\] \w+ = \{([^}]*)\}', src):
    names.update(re.findall(r'"([^"]*)"', m.group(1)))
names.update(['glasses_menu', 'ic_arrow_back', 'ic_sticker_locked'])


def png(rgb, size=8):
    row = b'\0' + bytes(rgb) * size
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * size, 9)) + chunk(b'IEND', b''))


out = 'src/main/res/drawable-nodpi'
os.makedirs(out, exist_ok=True)
for name in sorted(names):
    with open(os.path.join(out, name + '.png'), 'wb') as f:
        f.write(png(hashlib.md5(name.encode()).digest()[:3]))
print(len(names), 'placeholders in', out)
