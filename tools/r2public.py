#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines to its value in the
given R classes (com/melnovio/dida/R.java, com/seldenix/union/R.java), so that aapt's R equals them.
aapt (v1) pins only ids declared in values/, so each pinned id is also declared there.
usage (from the project root): python3 tools/r2public.py"""
import glob, os, re

JAVA = 'src/main/java/'
RES = 'src/main/res/'
values = {}
for path in (JAVA + 'com/melnovio/dida/R.java', JAVA + 'com/seldenix/union/R.java'):
    src = open(path, encoding='utf-8').read()
    for m in re.finditer(r'static\s+(?:final\s+)?class\s+(\w+)\s*\{(.*?)\n\s*\}', src, re.S):
        if m.group(1) != 'styleable':
            for name, value in re.findall(r'static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(-?\d+|0x[0-9a-fA-F]+)\s*;', m.group(2)):
                values[(m.group(1), name)] = int(value, 0) & 0xFFFFFFFF

defined = set()
for path in glob.glob(RES + '*/*'):
    folder, fname = path[len(RES):].split('/')
    rtype = folder.split('-')[0]
    text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
    if rtype == 'values':
        if fname == 'public.xml':
            continue
        for tag, name in re.findall(r'<(string|color|dimen|style|attr|integer|bool|string-array|integer-array|array)\s[^>]*?name="([^"]+)"', text):
            rtype2 = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            defined.add((rtype2, name.replace('.', '_'), name))
        for rtype2, name in re.findall(r'<item\s[^>]*?type="(\w+)"\s[^>]*?name="([^"]+)"', text):
            defined.add((rtype2, name, name))
    else:
        defined.add((rtype, fname.split('.')[0], fname.split('.')[0]))
    defined.update(('id', n, n) for n in re.findall(r'@\+id/(\w+)', text))

# anim is left unpinned: the given R puts it at type 0x01, which aapt (v1) keeps for attr ("First type is not
# attr!"); the code reads no R.anim, only styles name the anims.
pins = sorted((k for k in defined if k[:2] in values and k[0] != 'anim'), key=lambda k: values[k[:2]])
ids = sorted({n for t, n, _ in pins if t == 'id'})
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<!-- Written by tools/r2public.py: the values of the given R classes, pinned. -->', '<resources>']
out += ['    <item type="id" name="%s" />' % n for n in ids]
out += ['    <public type="%s" name="%s" id="0x%08x" />' % (t, real, values[(t, n)]) for t, n, real in sorted(set(pins), key=lambda k: values[k[:2]])]
out.append('</resources>')
os.makedirs(RES + 'values', exist_ok=True)
open(RES + 'values/public.xml', 'w', encoding='utf-8').write('\n'.join(out) + '\n')
