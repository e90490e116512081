#!/usr/bin/env python3
"""Makes the two SQLite files in src/main/assets that the app copies on first use.

bible_devotional.db: the King James text from Debian's package bible-kjv (its `bible` command),
one BibleKJV row per verse in Bible order, and a Books table of every book name and short form
that the shipped texts use. eagles_devotional.db: plain sample devotionals, one row per day of
2021 and 2022, each citing real verses. Run from the project's root: python3 data/make_databases.py
"""
import datetime
import os
import random
import re
import sqlite3
import subprocess

ASSETS = "src/main/assets"
BOOKS = [("Genesis", "Gen"), ("Exodus", "Exod", "Ex"), ("Leviticus", "Lev"), ("Numbers", "Num"),
         ("Deuteronomy", "Deut"), ("Joshua", "Josh"), ("Judges", "Judg"), ("Ruth",),
         ("1 Samuel", "1 Sam"), ("2 Samuel", "2 Sam"), ("1 Kings", "1 Kgs"), ("2 Kings", "2 Kgs"),
         ("1 Chronicles", "1 Chron", "1 Chr"), ("2 Chronicles", "2 Chron", "2 Chr"), ("Ezra",),
         ("Nehemiah", "Neh"), ("Esther", "Esth"), ("Job",), ("Psalms", "Psalm", "Ps", "Psa"),
         ("Proverbs", "Prov"), ("Ecclesiastes", "Eccl", "Eccles"),
         ("Song of Solomon", "Song of Songs", "Song"), ("Isaiah", "Isa"), ("Jeremiah", "Jer"),
         ("Lamentations", "Lam"), ("Ezekiel", "Ezek"), ("Daniel", "Dan"), ("Hosea", "Hos"),
         ("Joel",), ("Amos",), ("Obadiah", "Obad"), ("Jonah",), ("Micah", "Mic"), ("Nahum", "Nah"),
         ("Habakkuk", "Hab"), ("Zephaniah", "Zeph"), ("Haggai", "Hag"), ("Zechariah", "Zech"),
         ("Malachi", "Mal"), ("Matthew", "Matt"), ("Mark",), ("Luke",), ("John",), ("Acts",),
         ("Romans", "Rom"), ("1 Corinthians", "1 Cor"), ("2 Corinthians", "2 Cor"),
         ("Galatians", "Gal"), ("Ephesians", "Eph"), ("Philippians", "Phil"), ("Colossians", "Col"),
         ("1 Thessalonians", "1 Thess"), ("2 Thessalonians", "2 Thess"), ("1 Timothy", "1 Tim"),
         ("2 Timothy", "2 Tim"), ("Titus",), ("Philemon", "Philem"), ("Hebrews", "Heb"),
         ("James", "Jas"), ("1 Peter", "1 Pet"), ("2 Peter", "2 Pet"), ("1 John",), ("2 John",),
         ("3 John",), ("Jude",), ("Revelation", "Revelations", "Rev")]
ROMAN = {"1": "I", "2": "II", "3": "III"}
REFERENCE = re.compile(r"#([^#]*?)\s*(\d+)\s*:\s*(\d+)[^#]*#")


def aliases(names):
    """The names, short forms with and without a full stop, and I/II/III for 1/2/3."""
    found = []
    for i, name in enumerate(names):
        forms = [name] if i == 0 else [name, name + "."]
        for form in forms:
            found.append(form)
            number = form.split(" ")[0]
            if number in ROMAN:
                found.append(ROMAN[number] + form[len(number):])
    return found


def make_bible():
    text = subprocess.run(["bible", "-f", "Gen1:1-Rev22:21"], capture_output=True, text=True,
                          check=True).stdout
    path = os.path.join(ASSETS, "bible_devotional.db")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE BibleKJV (id TEXT, book_id INTEGER, chapter_id INTEGER,"
               " verse_id INTEGER, verse TEXT)")
    db.execute("CREATE TABLE Books (_id INTEGER PRIMARY KEY, book TEXT, book_id TEXT)")
    verses, book, last = [], 0, None
    for line in text.splitlines():
        abbreviation, chapter, verse, words = re.match(r"^(\d?[A-Za-z]+)(\d+):(\d+) (.*)$",
                                                       line).groups()
        if abbreviation != last:
            book, last = book + 1, abbreviation
        verses.append(("%02d%03d%03d" % (book, int(chapter), int(verse)), book, int(chapter),
                       int(verse), words))
    assert book == 66 and len(verses) == 31102
    db.executemany("INSERT INTO BibleKJV VALUES (?, ?, ?, ?, ?)", verses)
    for number, names in enumerate(BOOKS, 1):
        db.executemany("INSERT INTO Books (book, book_id) VALUES (?, ?)",
                       [(name, "%02d" % number) for name in aliases(names)])
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    return db, verses


def make_devotionals(verses):
    path = os.path.join(ASSETS, "eagles_devotional.db")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for year in (2021, 2022):
        pick = random.Random(year)
        db.execute("CREATE TABLE YEAR%d (id INTEGER, date TEXT, topic TEXT, scripture TEXT,"
                   " message TEXT, prayer TEXT, words TEXT)" % year)
        day = datetime.date(year, 1, 1)
        while day.year == year:
            first, second = pick.choice(verses), pick.choice(verses)
            cite = ["%s %d:%d" % ("Psalm" if v[1] == 19 else BOOKS[v[1] - 1][0], v[2], v[3])
                    for v in (first, second)]
            when = day.strftime("%A, %B %-d %Y")
            db.execute("INSERT INTO YEAR%d VALUES (?, ?, ?, ?, ?, ?, ?)" % year, (
                day.timetuple().tm_yday, day.strftime("%d/%m/%y 00000"),
                "Sample topic %d of %d" % (day.timetuple().tm_yday, year),
                "#%s# %s" % (cite[0], first[4]),
                "This sample message for %s stands in for the day's devotional. Meditate on"
                " #%s#: \"%s\"" % (when, cite[1], second[4]),
                "Lord, let Your word guide me on %s." % when,
                "A sample word of wisdom for %s." % when))
            day += datetime.timedelta(days=1)
    db.execute("PRAGMA user_version = 1")
    db.commit()
    return db


def check_references(bible, devotionals):
    """Every '#...#' reference that the app ships must name a known book and verse."""
    texts = open("src/main/java/com/caltalin/eaglesdevotional/Fragments/DeclarationFragment.java"
                 ).read().split("\n")
    for year in (2021, 2022):
        texts += [r[0] + r[1] for r in devotionals.execute(
            "SELECT scripture, message FROM YEAR%d" % year)]
    for text in texts:
        for book, chapter, verse in REFERENCE.findall(text):
            row = bible.execute("SELECT book_id FROM Books WHERE book = ? COLLATE NOCASE",
                                (book.strip(),)).fetchone()
            assert row, "unknown book: " + book
            assert bible.execute("SELECT 1 FROM BibleKJV WHERE id = ?", (
                "%s%03d%03d" % (row[0], int(chapter), int(verse)),)).fetchone(), text


if __name__ == "__main__":
    bible, verses = make_bible()
    devotionals = make_devotionals(verses)
    check_references(bible, devotionals)
