#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) so that every resource the app defines
keeps the id the first commit's R$*.java files give it, or that a literal number in the code uses
(LITERALS below). Run after adding resources: python3 src/build/pin_ids.py"""
import glob, os, re

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
RES = os.path.join(ROOT, 'src/main/res')
# resources the code names only by number: (type, name) -> id
LITERALS = {
    ('layout', 'activity_chat_share'): 0x7f0d0020,
    ('layout', 'layout_chat_share'): 0x7f0d0054,
    ('layout', 'item_share'): 0x7f0d0051,
    ('layout', 'activity_push_loading'): 0x7f0d0025,
    ('layout', 'dialog_clear_data'): 0x7f0d0040,
    ('layout', 'dialog_language_changed'): 0x7f0d0043,
    ('layout', 'dialog_language_select'): 0x7f0d0046,
    ('layout', 'item_language'): 0x7f0d004e,
    ('layout', 'item_chat_record'): 0x7f0d004c,
    ('layout', 'popup_chat_record'): 0x7f0d009b,
    ('id', 'top_bar'): 0x7f0a02cc,
    ('id', 'tool_avatar'): 0x7f0a02c8,
    ('id', 'tvHeat'): 0x7f0a02de,
    ('id', 'tv_chat_question'): 0x7f0a02eb,
    ('id', 'tv_share_answer'): 0x7f0a0301,
    ('id', 'footer_tips'): 0x7f0a011c,
    ('id', 'heat_layout'): 0x7f0a0133,
    ('id', 'rv_share'): 0x7f0a025c,
    ('id', 'iv_share'): 0x7f0a016f,
    ('id', 'fl_cancel'): 0x7f0a010e,
    ('id', 'fl_confirm'): 0x7f0a010f,
    ('id', 'fl_later'): 0x7f0a0110,
    ('id', 'fl_restart'): 0x7f0a0111,
    ('id', 'rv_language'): 0x7f0a023f,
    ('id', 'btn_back'): 0x7f0a00ae,
    ('id', 'tvLanguage'): 0x7f0a02df,
    ('id', 'ivCheck'): 0x7f0a0159,
    ('mipmap', 'ic_launcher'): 0x7f0f0000,
}

ids = {}
for f in glob.glob(os.path.join(ROOT, 'src/main/java/**/R$*.java'), recursive=True):
    rtype = os.path.basename(f)[2:-5]
    for m in re.finditer(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', open(f, encoding='utf-8').read()):
        ids[(rtype, m.group(1))] = int(m.group(2), 0)
ids.update(LITERALS)

defined = set()
for f in glob.glob(os.path.join(RES, '*/*')):
    folder, name = os.path.basename(os.path.dirname(f)), os.path.basename(f)
    if folder.startswith('values'):
        if name in ('public.xml', 'ids.xml'):
            continue
        for tag, rname in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|integer|bool|item)\b[^>]*?name="([^"]+)"', open(f, encoding='utf-8').read()):
            rtype = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            if tag == 'item':
                m = re.search(r'<item\b[^>]*name="%s"[^>]*type="(\w+)"|<item\b[^>]*type="(\w+)"[^>]*name="%s"' % (re.escape(rname), re.escape(rname)), open(f, encoding='utf-8').read())
                if not m:
                    continue
                rtype = m.group(1) or m.group(2)
            defined.add((rtype, rname))
    else:
        defined.add((folder.split('-')[0], name.split('.')[0]))
        if folder.startswith('layout'):
            for idname in re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()):
                defined.add(('id', idname))

pins = sorted((t, n, ids[(t, n.replace('.', '_'))]) for (t, n) in defined if (t, n.replace('.', '_')) in ids)
with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by src/build/pin_ids.py -->\n<resources>\n')
    for t, n, v in pins:
        out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, v))
    out.write('</resources>\n')
with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by src/build/pin_ids.py -->\n<resources>\n')
    for t, n, v in pins:
        if t == 'id':
            out.write('    <item type="id" name="%s" />\n' % n)
    out.write('</resources>\n')
print('%d resources pinned' % len(pins))
