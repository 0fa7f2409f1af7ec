#!/usr/bin/env python3
"""Writes the resources the game opens onto the classpath, src/main/resources.

Images are blank (transparent) PNGs, as large as the code cuts them; the data and texts are
the plainest working form. Run: python3 tools/make_resources.py
"""
import os
import struct
import zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')


def png(w=1, h=1):
    """A fully transparent RGBA PNG of w x h."""
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    rows = (b'\0' * (1 + 4 * w)) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def bank(entries):
    """BinImageBank layout: u8 head 0, u16 count N+1, N+1 s32 offsets (the last one ends the data)."""
    offsets = [0]
    for e in entries:
        offsets.append(offsets[-1] + len(e))
    return (struct.pack('>BH', 0, len(offsets)) + b''.join(struct.pack('>i', o) for o in offsets)
            + b''.join(entries))


def images(count, sizes={}):
    return [png(*sizes.get(i, (1, 1))) for i in range(count)]


def text_table(lines):
    """TextTable layout: u16 line count, u8 chars per line, s32 byte size, UTF-8 text."""
    assert all(len(s) < 256 and max(s) < '\uffff' for s in lines)
    data = ''.join(lines).encode('utf-8')
    return (struct.pack('>H', len(lines)) + bytes(len(s) for s in lines)
            + struct.pack('>i', len(data)) + data)


def frame_table(rows=7):
    """One act entry for loadTrackData: each row one part, image 0 at 0,0 (s8 count, s8, s16, s16)."""
    return struct.pack('>bbhh', 1, 0, 0, 0) * rows


def midi():
    """Half a second of silence: one track with a tempo and the end of track at tick 96."""
    track = b'\x00\xff\x51\x03\x07\xa1\x20' + b'\x60\xff\x2f\x00'
    return (b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96)
            + b'MTrk' + struct.pack('>I', len(track)) + track)


def wav(samples=800):
    """A tenth of a second of silence: PCM mono 8000 Hz 8-bit."""
    fmt = struct.pack('<HHIIHH', 1, 1, 8000, 8000, 1, 8)
    body = b'WAVE' + b'fmt ' + struct.pack('<I', 16) + fmt + b'data' + struct.pack('<I', samples) + b'\x80' * samples
    return b'RIFF' + struct.pack('<I', len(body)) + body


ABOUT = ['休闲纸牌游戏', '一副牌三人对局', '二副牌四人对局', '赢取金钱，争当赌神', '版本 1.0', '按软键返回']

ITEMS = ['【道具】只在道具战中使用', '*键打开道具，2/8选道具', '4/6选对手，5键使用',
         'A翻倍卡：出牌时叫分翻倍', 'B透视眼：叫分时看底牌', 'C变身卡：出牌时互换地主',
         'D电子眼：选一家，按住#看牌', 'E天使卡：暂不能使用']


def help_lines(menu_key, hint_key):
    return (['2/8键翻看，软键返回', '【叫分】', '4/6键选择叫分或不叫', '5键或左软键确认',
             '右软键不叫', '叫分最高者当地主', '【出牌】', '4/6键移动光标', '2键提起牌，8键放下',
             '5键出牌，不提牌为过牌', '牌多时1/3键切换牌行', menu_key + '软键菜单，' + hint_key + '软键提示',
             '先出完牌的一方获胜'] + ITEMS)


STAGES = ['欢迎参加赌神争霸赛！', '每人本金3000元', '每局按输赢结算金钱', '有人输光，本轮结束',
          '每轮钱最少的对手淘汰', '新对手登场，本金取平均', '你若输光，比赛结束', '每局后自动存档',
          '击败所有对手成为赌神！', '2/8键翻页，5键开始']

# preload counts of the char-named banks (GameScreen builds each with new BinImageBank(c, n, cache))
CHAR_BANKS = {'0': 15, '1': 45, '2': 58, '3': 59, '4': 70, '5': 50, '6': 48, '7': 43, '8': 44}

SMALL = {0: (22, 37), 38: (8, 7), 47: (14, 56), 48: (12, 60), 74: (16, 6), 75: (96, 9), 76: (70, 9),
         81: (22, 14), 83: (18, 16), 102: (50, 13), 108: (52, 13), 109: (50, 13), 120: (81, 42)}


def main():
    files = {
        'cover': bank(images(36)),
        # card sheets for Button: 14 faces x 4 kinds of 22x30, 18x26 and 15x20 cells
        'raw': bank([png(14 * 22, 4 * 30), png(14 * 18, 4 * 26), png(14 * 15, 4 * 20), png(), png(),
                     text_table(ABOUT), text_table(help_lines('右', '左')),
                     text_table(help_lines('左', '右')), text_table(STAGES)]),
        'small': bank(images(133, SMALL)),
        'back': bank(images(7, {2: (45, 28), 5: (33, 10), 6: (42, 38)})),
        'act': bank([frame_table() for _ in range(144)]),
        'load': bank(images(5)),
        'logo/hotG.png': png(),
        'logoGJ/last.png': png(),
    }
    files.update((c, bank(images(n))) for c, n in CHAR_BANKS.items())
    files.update(('a%d' % i, midi()) for i in range(10))
    files.update(('a%d' % i, wav()) for i in (101, 102, 103))
    for name, data in files.items():
        path = os.path.join(OUT, name)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)
    print('%d files, %d bytes in %s' % (len(files), sum(map(len, files.values())), os.path.normpath(OUT)))


if __name__ == '__main__':
    main()
