#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) so that every resource the app defines
keeps the id the first commit's R$*.java files give it. Run after adding resources:
python3 src/build/pin_ids.py"""
import glob, os, re

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
RES = os.path.join(ROOT, 'src/main/res')
ids = {}
for f in glob.glob(os.path.join(ROOT, 'src/main/java/**/R$*.java'), recursive=True):
    rtype = os.path.basename(f)[2:-5]
    for m in re.finditer(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', open(f, encoding='utf-8').read()):
        ids[(rtype, m.group(1))] = int(m.group(2), 0)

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
