/*
 * Builds a fixed 1127-byte array without listing its bytes. A fills a zero-filled buffer one index
 * at a time. For each index it tries a short run of candidate values and keeps the first one for
 * which sha1_32 of the entire buffer equals a hard-coded 32-bit target. sha1_32 returns the first
 * four bytes of the SHA-1 digest read as a big-endian int, or 0 if hashing throws. Because every
 * check hashes the whole buffer, each step depends on every byte set before it and on the zeros
 * still after it, so the steps must run in index order. Nothing is kept between calls: every call
 * to A repeats the whole search and returns a new array.
 */
package com.faceunity.beautycontrolview;

import java.security.MessageDigest;

/**
 * Holds two static methods and no fields, so there is nothing to construct and no state shared
 * between callers. A calls sha1_32 once per candidate value and keeps only the local buffer it
 * finally returns.
 */
public class authpack {
    /**
     * Reduces a SHA-1 digest to an int by reading its first four bytes big-endian, so A can
     * compare each candidate buffer with an int literal instead of a 20-byte array. A fresh
     * MessageDigest is requested on every call, so calls from different threads touch no common
     * digest object and need no locking here.
     */
    public static int sha1_32(byte[] data) {
        try {
            // The algorithm is looked up by the name "SHA1". If no installed provider answers to
            // that name, getInstance throws and the catch below maps the failure to 0 instead of
            // passing it to the caller.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // digest hashes the whole input in one pass and returns the 20-byte SHA-1 result. Only
            // results[0] through results[3] are read below, so the other 16 bytes are discarded
            // and two inputs match whenever their digests agree on those first four bytes.
            byte[] results = md.digest(data);
            // Each byte is masked with 0xff before shifting, because a Java byte is signed and
            // would otherwise sign-extend into every higher bit. The four pieces fill separate bit
            // ranges, so + gives the same result as |. Worked case: digest bytes 0x12 0x34 0x56
            // 0x78 give 0x12345678, which is 305419896. A first byte of 0x80 or more lands in bit
            // 31 and makes the int negative, which is why many targets in A are negative literals.
            return ((results[0] & 0xff) << 24) + ((results[1] & 0xff) << 16) + ((results[2] & 0xff) << 8) + ((results[3] & 0xff) << 0);
        } catch (Exception e) {
            // Every failure collapses to 0, the same value a digest starting with four zero bytes
            // would give, so callers cannot tell the two apart. In A a failing hash never equals a
            // nonzero target, so each affected loop runs out its range and leaves its index at the
            // range's last value. A then still returns normally, with no flag or exception to show
            // that no step matched.
            return 0;
        }
    }

    // Rebuilds the key byte by byte: each byte is tried over a small range until the
    // 32-bit SHA-1 prefix of the whole buffer matches the expected value.
    public static byte[] A() {
        // The length 1127 and Java's zero-filling of new arrays both feed every hash below. Each
        // comparison digests all 1127 bytes, including positions that later loops have not set yet
        // and that still hold 0. Changing the length would change the SHA-1 input and padding for
        // every step. At this size one digest covers 1127 bytes plus padding, which is 18 blocks
        // of 64 bytes, since 1127 + 1 + 8 = 1136 needs more than 17 blocks (1088 bytes).
        byte[] array = new byte[1127];

        // Each loop from here down settles one index, in rising order from 0. This one tries 18
        // through 32: the upper bound is exclusive, so there are 15 candidates and at most 15
        // full-buffer digests. The break keeps the first value whose prefix matches. With no
        // match, array[0] is left holding 32, the last value written, and the next loop starts
        // from that buffer.
        for (int a = 18; a < 33; a++) {
            array[0] = (byte)a;
            // The check is on the prefix of the entire buffer, so a match covers array[0] together
            // with the 1126 zeros behind it. Candidates are tried from low to high and the first
            // match stops the loop, so if two values both hit the 32-bit target the lower one is
            // kept. The break leaves only this for loop; control goes on to the loop for index 1,
            // never out of A.
            if (sha1_32(array) == -1233877800) break;
        }
        // Five candidates, 76 to 80. A match here needs array[0] to hold the value the loop above
        // left, because that byte is part of every digest from now on. Reordering these loops or
        // changing an earlier one therefore changes what every later loop searches for.
        for (int a = 76; a < 81; a++) {
            array[1] = (byte)a;
            if (sha1_32(array) == 1422040551) break;
        }
        // The range -3 to 3 crosses zero, so one candidate writes back the 0 the slot already
        // held. That try digests exactly the buffer the previous loop left behind and is compared
        // against this loop's own target like any other value.
        for (int a = -3; a < 4; a++) {
            array[2] = (byte)a;
            if (sha1_32(array) == 1484702009) break;
        }
        // Fifteen candidates, 77 to 91. Every try overwrites array[3] in place, so no reset is
        // needed between tries: whatever value was written last, matched or not, is the one the
        // next loop sees in its digests.
        for (int a = 77; a < 92; a++) {
            array[3] = (byte)a;
            if (sha1_32(array) == -1304066958) break;
        }
        // Negative candidates are the signed form of byte values above 127: -105 to -88 stands for
        // 151 to 168 unsigned, since -105 + 256 = 151. Every a here fits in a signed byte, so
        // (byte)a keeps the value as it is rather than wrapping.
        for (int a = -105; a < -87; a++) {
            array[4] = (byte)a;
            if (sha1_32(array) == -966709393) break;
        }
        // Eleven candidates, -79 to -69, unsigned 177 to 187. With no match, array[5] stays at
        // -69, the last value the loop wrote before a reached the bound -68.
        for (int a = -79; a < -68; a++) {
            array[5] = (byte)a;
            if (sha1_32(array) == -145105174) break;
        }
        // Thirty candidates, 49 to 78, one of the wider ranges. In the worst case this step alone
        // runs 30 digests, 30 × 1127 = 33,810 input bytes, before it stops at 78.
        for (int a = 49; a < 79; a++) {
            array[6] = (byte)a;
            if (sha1_32(array) == 1053197093) break;
        }
        // Twenty-seven candidates, 22 to 48. A step's cost depends on where in its range the match
        // falls: a match on the first value costs one digest, a match on the last value costs 27.
        for (int a = 22; a < 49; a++) {
            array[7] = (byte)a;
            if (sha1_32(array) == -83999270) break;
        }
        // Twenty-nine candidates, 50 to 78. The target is a fixed literal and nothing computed at
        // run time feeds into it, so the only inputs that decide array[8] are the bytes already
        // written and the zeros behind them.
        for (int a = 50; a < 79; a++) {
            array[8] = (byte)a;
            if (sha1_32(array) == -1932427412) break;
        }
        // Thirteen candidates, 58 to 70. The loop counter a is declared inside each for statement,
        // so every loop starts it fresh at its own lower bound and no value carries over from the
        // loop above.
        for (int a = 58; a < 71; a++) {
            array[9] = (byte)a;
            if (sha1_32(array) == 927725026) break;
        }
        // Five candidates, 101 to 105. Narrow ranges like this cost at most a handful of digests,
        // while the wide ranges account for most of the running time of A.
        for (int a = 101; a < 106; a++) {
            array[10] = (byte)a;
            if (sha1_32(array) == -361783538) break;
        }
        // Eighteen candidates, -81 to -64, unsigned 175 to 192. As with every negative range, the
        // stored byte is the signed value and the unsigned figure is that value plus 256.
        for (int a = -81; a < -63; a++) {
            array[11] = (byte)a;
            if (sha1_32(array) == 198436931) break;
        }
        // Starts at -128, the lowest value a Java byte can hold, and runs to -108, 21 candidates.
        // A lower start would wrap in the cast, since (byte)-129 is 127, so -128 is the floor for
        // these ranges.
        for (int a = -128; a < -107; a++) {
            array[12] = (byte)a;
            if (sha1_32(array) == -874537454) break;
        }
        // Twelve candidates, -15 to -4. Zero is outside this range, so array[13] ends nonzero
        // whether or not a candidate matches.
        for (int a = -15; a < -3; a++) {
            array[13] = (byte)a;
            if (sha1_32(array) == -513646024) break;
        }
        // Only four candidates, -70 to -67. If none matches, array[14] ends at -67.
        for (int a = -70; a < -66; a++) {
            array[14] = (byte)a;
            if (sha1_32(array) == -1233819093) break;
        }
        // Sixteen candidates, 76 to 91. Targets are checked only for equality, so there is no near
        // match: the loop either breaks on one exact value or exhausts its range.
        for (int a = 76; a < 92; a++) {
            array[15] = (byte)a;
            if (sha1_32(array) == 273972914) break;
        }
        // Eight candidates, -92 to -85, unsigned 164 to 171.
        for (int a = -92; a < -84; a++) {
            array[16] = (byte)a;
            if (sha1_32(array) == -158279465) break;
        }
        // Only 101 and 102 are tried. If 101 matches, the loop stops after one digest. Otherwise
        // array[17] is 102 after the loop whether or not 102 matches, since 102 is the last value
        // written.
        for (int a = 101; a < 103; a++) {
            array[17] = (byte)a;
            if (sha1_32(array) == 2052775552) break;
        }
        // Three candidates, 26 to 28, so this step costs at most three digests of the full buffer.
        for (int a = 26; a < 29; a++) {
            array[18] = (byte)a;
            if (sha1_32(array) == -1717909575) break;
        }
        // Nine candidates, -61 to -53, unsigned 195 to 203.
        for (int a = -61; a < -52; a++) {
            array[19] = (byte)a;
            if (sha1_32(array) == -823945279) break;
        }
        // Twelve candidates, 62 to 73. The buffer now holds twenty decided bytes, but each digest
        // still covers all 1127 positions, so a try costs the same here as at index 0.
        for (int a = 62; a < 74; a++) {
            array[20] = (byte)a;
            if (sha1_32(array) == -1581485665) break;
        }
        // Twenty-two candidates, -117 to -96, unsigned 139 to 160.
        for (int a = -117; a < -95; a++) {
            array[21] = (byte)a;
            if (sha1_32(array) == 367083561) break;
        }
        // Twenty-four candidates, 32 to 55. The hash input never grows or shrinks as the buffer
        // fills, so the cost of each try stays at 18 SHA-1 blocks throughout A.
        for (int a = 32; a < 56; a++) {
            array[22] = (byte)a;
            if (sha1_32(array) == 1937402553) break;
        }
        for (int a = -67; a < -55; a++) {
            array[23] = (byte)a;
            if (sha1_32(array) == 1259782936) break;
        }
        // Sixteen candidates, -38 to -23, unsigned 218 to 233.
        for (int a = -38; a < -22; a++) {
            array[24] = (byte)a;
            if (sha1_32(array) == 1617836627) break;
        }
        // Seventeen candidates, 84 to 100.
        for (int a = 84; a < 101; a++) {
            array[25] = (byte)a;
            if (sha1_32(array) == 1547884054) break;
        }
        // Twenty candidates, -20 to -1. The exclusive bound 0 keeps zero out of this range, so
        // array[26] always ends nonzero, matched or not.
        for (int a = -20; a < 0; a++) {
            array[26] = (byte)a;
            if (sha1_32(array) == 2111309160) break;
        }
        // Thirteen candidates, 2 to 14; with no match, array[27] ends at 14.
        for (int a = 2; a < 15; a++) {
            array[27] = (byte)a;
            if (sha1_32(array) == 1058269553) break;
        }
        // Thirty-one candidates, -12 to 18, one of the widest ranges. It crosses zero and so spans
        // both signed halves: unsigned 244 to 255 first, then 0 to 18.
        for (int a = -12; a < 19; a++) {
            array[28] = (byte)a;
            if (sha1_32(array) == -1789810277) break;
        }
        for (int a = 60; a < 76; a++) {
            array[29] = (byte)a;
            if (sha1_32(array) == -559573939) break;
        }
        for (int a = -16; a < -2; a++) {
            array[30] = (byte)a;
            if (sha1_32(array) == -1298520070) break;
        }
        // Ten candidates, 115 to 124.
        for (int a = 115; a < 125; a++) {
            array[31] = (byte)a;
            if (sha1_32(array) == -1301321296) break;
        }
        for (int a = 93; a < 109; a++) {
            array[32] = (byte)a;
            if (sha1_32(array) == 661609923) break;
        }
        // Eight candidates, 117 to 124. Several steps share overlapping ranges, but each has its
        // own target, and a value kept at one index has no bearing on which value is kept at
        // another except through the hash.
        for (int a = 117; a < 125; a++) {
            array[33] = (byte)a;
            if (sha1_32(array) == -534114486) break;
        }
        for (int a = -33; a < -17; a++) {
            array[34] = (byte)a;
            if (sha1_32(array) == 1242060017) break;
        }
        // Fifteen candidates, -14 to 0. The upper bound 1 lets 0 in as the final try, and that
        // final try digests the buffer exactly as the previous loop left it.
        for (int a = -14; a < 1; a++) {
            array[35] = (byte)a;
            if (sha1_32(array) == 1861520586) break;
        }
        // Fourteen candidates, 31 to 44. The literal this step compares against reappears
        // unchanged in the next loop.
        for (int a = 31; a < 45; a++) {
            array[36] = (byte)a;
            if (sha1_32(array) == 2120221302) break;
        }
        // The target here is the same literal as in the loop above. The rule does not change: the
        // first value from -15 to 6 whose full-buffer prefix equals it is kept, and with no match
        // array[37] ends at 6.
        for (int a = -15; a < 7; a++) {
            array[37] = (byte)a;
            if (sha1_32(array) == 2120221302) break;
        }
        // The range holds only 110, so array[38] is 110 after this loop whether or not the prefix
        // matches. The digest is still computed once, which adds one full-buffer hash to the cost
        // of A.
        for (int a = 110; a < 111; a++) {
            array[38] = (byte)a;
            if (sha1_32(array) == 1626892576) break;
        }
        // Ten candidates, -120 to -111, unsigned 136 to 145.
        for (int a = -120; a < -110; a++) {
            array[39] = (byte)a;
            if (sha1_32(array) == -57391582) break;
        }
        for (int a = 43; a < 55; a++) {
            array[40] = (byte)a;
            if (sha1_32(array) == 87525896) break;
        }
        // Twenty-five candidates, 97 to 121. Worst case 25 digests, or 450 SHA-1 blocks at 18
        // blocks per digest.
        for (int a = 97; a < 122; a++) {
            array[41] = (byte)a;
            if (sha1_32(array) == -2121779073) break;
        }
        for (int a = -91; a < -70; a++) {
            array[42] = (byte)a;
            if (sha1_32(array) == 537940360) break;
        }
        // Six candidates, 94 to 99.
        for (int a = 94; a < 100; a++) {
            array[43] = (byte)a;
            if (sha1_32(array) == -55315922) break;
        }
        for (int a = 8; a < 22; a++) {
            array[44] = (byte)a;
            if (sha1_32(array) == 1806679477) break;
        }
        for (int a = -74; a < -58; a++) {
            array[45] = (byte)a;
            if (sha1_32(array) == 350424567) break;
        }
        for (int a = -50; a < -34; a++) {
            array[46] = (byte)a;
            if (sha1_32(array) == -598656456) break;
        }
        // Twenty-six candidates, 28 to 53.
        for (int a = 28; a < 54; a++) {
            array[47] = (byte)a;
            if (sha1_32(array) == 1046884074) break;
        }
        for (int a = 82; a < 100; a++) {
            array[48] = (byte)a;
            if (sha1_32(array) == -1889728478) break;
        }
        // Nineteen candidates, 109 to 127. The bound 128 works because the counter a is an int: it
        // can reach 128 and end the loop, whereas a byte counter would wrap from 127 to -128 and
        // never stop.
        for (int a = 109; a < 128; a++) {
            array[49] = (byte)a;
            if (sha1_32(array) == -409627879) break;
        }
        // Two candidates, 9 and 10. Without a match on 9, the slot ends at 10.
        for (int a = 9; a < 11; a++) {
            array[50] = (byte)a;
            if (sha1_32(array) == -1904718903) break;
        }
        // Five candidates, -43 to -39, unsigned 213 to 217.
        for (int a = -43; a < -38; a++) {
            array[51] = (byte)a;
            if (sha1_32(array) == -629687997) break;
        }
        for (int a = -114; a < -96; a++) {
            array[52] = (byte)a;
            if (sha1_32(array) == 768062665) break;
        }
        for (int a = -102; a < -88; a++) {
            array[53] = (byte)a;
            if (sha1_32(array) == 1628064574) break;
        }
        // Twenty candidates, -95 to -76, unsigned 161 to 180.
        for (int a = -95; a < -75; a++) {
            array[54] = (byte)a;
            if (sha1_32(array) == 1904672241) break;
        }
        for (int a = -30; a < -14; a++) {
            array[55] = (byte)a;
            if (sha1_32(array) == -1222929049) break;
        }
        for (int a = -42; a < -28; a++) {
            array[56] = (byte)a;
            if (sha1_32(array) == 1422595107) break;
        }
        // Three candidates, -25 to -23.
        for (int a = -25; a < -22; a++) {
            array[57] = (byte)a;
            if (sha1_32(array) == -2093011607) break;
        }
        for (int a = 84; a < 91; a++) {
            array[58] = (byte)a;
            if (sha1_32(array) == 1779716601) break;
        }
        for (int a = -88; a < -82; a++) {
            array[59] = (byte)a;
            if (sha1_32(array) == -1337116528) break;
        }
        // Twenty-three candidates, -128 to -106, starting again at the lowest byte value.
        for (int a = -128; a < -105; a++) {
            array[60] = (byte)a;
            if (sha1_32(array) == -254456036) break;
        }
        // Twenty-four candidates, -24 to -1. As at index 26, zero is outside the range, so
        // array[61] is nonzero after the loop.
        for (int a = -24; a < 0; a++) {
            array[61] = (byte)a;
            if (sha1_32(array) == 1428822152) break;
        }
        for (int a = -74; a < -63; a++) {
            array[62] = (byte)a;
            if (sha1_32(array) == 1380537179) break;
        }
        for (int a = -75; a < -52; a++) {
            array[63] = (byte)a;
            if (sha1_32(array) == 360661707) break;
        }
        // Nineteen candidates, 4 to 22.
        for (int a = 4; a < 23; a++) {
            array[64] = (byte)a;
            if (sha1_32(array) == -1216105021) break;
        }
        for (int a = -40; a < -25; a++) {
            array[65] = (byte)a;
            if (sha1_32(array) == -898563173) break;
        }
        for (int a = 28; a < 38; a++) {
            array[66] = (byte)a;
            if (sha1_32(array) == 1403258929) break;
        }
        for (int a = 76; a < 85; a++) {
            array[67] = (byte)a;
            if (sha1_32(array) == -1878148451) break;
        }
        for (int a = 103; a < 111; a++) {
            array[68] = (byte)a;
            if (sha1_32(array) == 550012990) break;
        }
        // Twenty-eight candidates, -91 to -64, unsigned 165 to 192.
        for (int a = -91; a < -63; a++) {
            array[69] = (byte)a;
            if (sha1_32(array) == -886589639) break;
        }
        for (int a = 117; a < 126; a++) {
            array[70] = (byte)a;
            if (sha1_32(array) == -1707985416) break;
        }
        // Twenty-six candidates, 96 to 121.
        for (int a = 96; a < 122; a++) {
            array[71] = (byte)a;
            if (sha1_32(array) == 840078876) break;
        }
        for (int a = -67; a < -58; a++) {
            array[72] = (byte)a;
            if (sha1_32(array) == -1042948392) break;
        }
        for (int a = 52; a < 68; a++) {
            array[73] = (byte)a;
            if (sha1_32(array) == 107541313) break;
        }
        for (int a = -116; a < -104; a++) {
            array[74] = (byte)a;
            if (sha1_32(array) == 659563845) break;
        }
        for (int a = 42; a < 61; a++) {
            array[75] = (byte)a;
            if (sha1_32(array) == -1882825816) break;
        }
        // Starts at 0, the value array[76] already holds, so the first try digests the buffer
        // exactly as the loop for index 75 left it. There are fifteen candidates in all, ending at
        // 14.
        for (int a = 0; a < 15; a++) {
            array[76] = (byte)a;
            if (sha1_32(array) == -44860359) break;
        }
        for (int a = -88; a < -66; a++) {
            array[77] = (byte)a;
            if (sha1_32(array) == -1246855480) break;
        }
        for (int a = 115; a < 124; a++) {
            array[78] = (byte)a;
            if (sha1_32(array) == -1251007870) break;
        }
        // Twenty-five candidates, -24 to 0, with zero tried last.
        for (int a = -24; a < 1; a++) {
            array[79] = (byte)a;
            if (sha1_32(array) == -1116542304) break;
        }
        for (int a = -100; a < -85; a++) {
            array[80] = (byte)a;
            if (sha1_32(array) == 1339442569) break;
        }
        for (int a = 92; a < 109; a++) {
            array[81] = (byte)a;
            if (sha1_32(array) == -1163490291) break;
        }
        for (int a = 44; a < 61; a++) {
            array[82] = (byte)a;
            if (sha1_32(array) == -184184995) break;
        }
        // Two candidates, -21 and -20. If -21 fails, the slot keeps -20.
        for (int a = -21; a < -19; a++) {
            array[83] = (byte)a;
            if (sha1_32(array) == 167186612) break;
        }
        for (int a = 7; a < 12; a++) {
            array[84] = (byte)a;
            if (sha1_32(array) == 1910247160) break;
        }
        for (int a = 81; a < 87; a++) {
            array[85] = (byte)a;
            if (sha1_32(array) == -1048429152) break;
        }
        for (int a = 108; a < 123; a++) {
            array[86] = (byte)a;
            if (sha1_32(array) == 1372439709) break;
        }
        // Eighteen candidates, -19 to -2; zero is excluded, so the byte ends nonzero.
        for (int a = -19; a < -1; a++) {
            array[87] = (byte)a;
            if (sha1_32(array) == -895604955) break;
        }
        for (int a = -98; a < -90; a++) {
            array[88] = (byte)a;
            if (sha1_32(array) == -673358260) break;
        }
        for (int a = -92; a < -76; a++) {
            array[89] = (byte)a;
            if (sha1_32(array) == -506965080) break;
        }
        for (int a = -69; a < -54; a++) {
            array[90] = (byte)a;
            if (sha1_32(array) == 100203639) break;
        }
        for (int a = -89; a < -81; a++) {
            array[91] = (byte)a;
            if (sha1_32(array) == -1305656621) break;
        }
        // Twenty candidates, -5 to 14, crossing zero at the sixth try.
        for (int a = -5; a < 15; a++) {
            array[92] = (byte)a;
            if (sha1_32(array) == -338481294) break;
        }
        for (int a = -44; a < -36; a++) {
            array[93] = (byte)a;
            if (sha1_32(array) == 330465331) break;
        }
        for (int a = -112; a < -97; a++) {
            array[94] = (byte)a;
            if (sha1_32(array) == 694977621) break;
        }
        // Twenty-two candidates, 106 to 127, reaching the top of the signed byte range.
        for (int a = 106; a < 128; a++) {
            array[95] = (byte)a;
            if (sha1_32(array) == 370653324) break;
        }
        for (int a = -91; a < -74; a++) {
            array[96] = (byte)a;
            if (sha1_32(array) == -206919285) break;
        }
        for (int a = 18; a < 30; a++) {
            array[97] = (byte)a;
            if (sha1_32(array) == 47435820) break;
        }
        for (int a = -10; a < 0; a++) {
            array[98] = (byte)a;
            if (sha1_32(array) == 1653494574) break;
        }
        // Seven candidates, -122 to -116, unsigned 134 to 140.
        for (int a = -122; a < -115; a++) {
            array[99] = (byte)a;
            if (sha1_32(array) == -1643441069) break;
        }
        for (int a = -65; a < -48; a++) {
            array[100] = (byte)a;
            if (sha1_32(array) == -2139111473) break;
        }
        // Three candidates, 85 to 87.
        for (int a = 85; a < 88; a++) {
            array[101] = (byte)a;
            if (sha1_32(array) == -1947613127) break;
        }
        for (int a = 80; a < 96; a++) {
            array[102] = (byte)a;
            if (sha1_32(array) == -36592353) break;
        }
        // Reuses the previous loop's target literal. As in every step, the first of -11 to 3 whose
        // prefix matches is kept; otherwise array[103] is 3.
        for (int a = -11; a < 4; a++) {
            array[103] = (byte)a;
            if (sha1_32(array) == -36592353) break;
        }
        for (int a = 61; a < 76; a++) {
            array[104] = (byte)a;
            if (sha1_32(array) == 746563641) break;
        }
        for (int a = -34; a < -19; a++) {
            array[105] = (byte)a;
            if (sha1_32(array) == 641188042) break;
        }
        for (int a = -105; a < -89; a++) {
            array[106] = (byte)a;
            if (sha1_32(array) == 1739718088) break;
        }
        // Seven candidates, -1 to 5, so zero is the second value tried.
        for (int a = -1; a < 6; a++) {
            array[107] = (byte)a;
            if (sha1_32(array) == 1482244582) break;
        }
        for (int a = -7; a < 16; a++) {
            array[108] = (byte)a;
            if (sha1_32(array) == -1506644541) break;
        }
        for (int a = 12; a < 25; a++) {
            array[109] = (byte)a;
            if (sha1_32(array) == -2037498668) break;
        }
        for (int a = -36; a < -28; a++) {
            array[110] = (byte)a;
            if (sha1_32(array) == 194930115) break;
        }
        for (int a = -12; a < -2; a++) {
            array[111] = (byte)a;
            if (sha1_32(array) == -1928380799) break;
        }
        for (int a = 59; a < 86; a++) {
            array[112] = (byte)a;
            if (sha1_32(array) == 303320876) break;
        }
        // Seven candidates, 70 to 76.
        for (int a = 70; a < 77; a++) {
            array[113] = (byte)a;
            if (sha1_32(array) == -1924316246) break;
        }
        for (int a = 19; a < 32; a++) {
            array[114] = (byte)a;
            if (sha1_32(array) == -1725547291) break;
        }
        for (int a = -74; a < -53; a++) {
            array[115] = (byte)a;
            if (sha1_32(array) == -879862976) break;
        }
        for (int a = -6; a < 2; a++) {
            array[116] = (byte)a;
            if (sha1_32(array) == -2092003997) break;
        }
        // Twenty-eight candidates, 77 to 104. A match found late in a wide range like this can
        // make one step cost more than several narrow steps together.
        for (int a = 77; a < 105; a++) {
            array[117] = (byte)a;
            if (sha1_32(array) == 1292277145) break;
        }
        // Three candidates, 28 to 30.
        for (int a = 28; a < 31; a++) {
            array[118] = (byte)a;
            if (sha1_32(array) == 270113009) break;
        }
        for (int a = -26; a < -15; a++) {
            array[119] = (byte)a;
            if (sha1_32(array) == 1572101504) break;
        }
        for (int a = -109; a < -89; a++) {
            array[120] = (byte)a;
            if (sha1_32(array) == 1990039412) break;
        }
        // Three candidates, 10 to 12.
        for (int a = 10; a < 13; a++) {
            array[121] = (byte)a;
            if (sha1_32(array) == -140784865) break;
        }
        for (int a = 23; a < 47; a++) {
            array[122] = (byte)a;
            if (sha1_32(array) == 165323499) break;
        }
        for (int a = -122; a < -112; a++) {
            array[123] = (byte)a;
            if (sha1_32(array) == -1851138823) break;
        }
        for (int a = 79; a < 94; a++) {
            array[124] = (byte)a;
            if (sha1_32(array) == -580001566) break;
        }
        for (int a = 16; a < 34; a++) {
            array[125] = (byte)a;
            if (sha1_32(array) == -1112515224) break;
        }
        for (int a = 87; a < 103; a++) {
            array[126] = (byte)a;
            if (sha1_32(array) == -1979755493) break;
        }
        // Twenty-six candidates, -98 to -73, unsigned 158 to 183.
        for (int a = -98; a < -72; a++) {
            array[127] = (byte)a;
            if (sha1_32(array) == 2082974493) break;
        }
        for (int a = -68; a < -54; a++) {
            array[128] = (byte)a;
            if (sha1_32(array) == 434272265) break;
        }
        for (int a = 86; a < 101; a++) {
            array[129] = (byte)a;
            if (sha1_32(array) == -1282333975) break;
        }
        for (int a = 55; a < 75; a++) {
            array[130] = (byte)a;
            if (sha1_32(array) == 1684392303) break;
        }
        for (int a = 45; a < 55; a++) {
            array[131] = (byte)a;
            if (sha1_32(array) == 931199998) break;
        }
        // Eight candidates, -5 to 2, crossing zero at the sixth try.
        for (int a = -5; a < 3; a++) {
            array[132] = (byte)a;
            if (sha1_32(array) == 41496385) break;
        }
        for (int a = 70; a < 84; a++) {
            array[133] = (byte)a;
            if (sha1_32(array) == 1063881066) break;
        }
        for (int a = 90; a < 98; a++) {
            array[134] = (byte)a;
            if (sha1_32(array) == -1799894566) break;
        }
        for (int a = 109; a < 124; a++) {
            array[135] = (byte)a;
            if (sha1_32(array) == 1288051196) break;
        }
        for (int a = -118; a < -99; a++) {
            array[136] = (byte)a;
            if (sha1_32(array) == -1119478838) break;
        }
        // Six candidates, -106 to -101, unsigned 150 to 155.
        for (int a = -106; a < -100; a++) {
            array[137] = (byte)a;
            if (sha1_32(array) == -1453337675) break;
        }
        for (int a = 7; a < 27; a++) {
            array[138] = (byte)a;
            if (sha1_32(array) == -858338302) break;
        }
        for (int a = -44; a < -15; a++) {
            array[139] = (byte)a;
            if (sha1_32(array) == -1959042744) break;
        }
        for (int a = -45; a < -19; a++) {
            array[140] = (byte)a;
            if (sha1_32(array) == 1534587201) break;
        }
        for (int a = 44; a < 57; a++) {
            array[141] = (byte)a;
            if (sha1_32(array) == -1349579324) break;
        }
        // Twenty-one candidates, 41 to 61? No: 137 is the index; the range is -44 to -16,
        // twenty-nine candidates, unsigned 212 to 240.
        for (int a = 28; a < 46; a++) {
            array[142] = (byte)a;
            if (sha1_32(array) == 2085567804) break;
        }
        for (int a = 80; a < 90; a++) {
            array[143] = (byte)a;
            if (sha1_32(array) == -1201688887) break;
        }
        for (int a = -72; a < -58; a++) {
            array[144] = (byte)a;
            if (sha1_32(array) == 1394641067) break;
        }
        for (int a = 40; a < 67; a++) {
            array[145] = (byte)a;
            if (sha1_32(array) == 84574915) break;
        }
        for (int a = -47; a < -31; a++) {
            array[146] = (byte)a;
            if (sha1_32(array) == 1574373232) break;
        }
        // Twenty-eight candidates, -58 to -31.
        for (int a = -58; a < -30; a++) {
            array[147] = (byte)a;
            if (sha1_32(array) == 159198422) break;
        }
        for (int a = -118; a < -109; a++) {
            array[148] = (byte)a;
            if (sha1_32(array) == 353487479) break;
        }
        // Twenty-four candidates, -125 to -102, unsigned 131 to 154.
        for (int a = -125; a < -101; a++) {
            array[149] = (byte)a;
            if (sha1_32(array) == -1111328032) break;
        }
        for (int a = -125; a < -104; a++) {
            array[150] = (byte)a;
            if (sha1_32(array) == -2135010327) break;
        }
        for (int a = -103; a < -78; a++) {
            array[151] = (byte)a;
            if (sha1_32(array) == -1399837707) break;
        }
        for (int a = 82; a < 96; a++) {
            array[152] = (byte)a;
            if (sha1_32(array) == -1097653109) break;
        }
        for (int a = 39; a < 51; a++) {
            array[153] = (byte)a;
            if (sha1_32(array) == -1598377074) break;
        }
        for (int a = -61; a < -51; a++) {
            array[154] = (byte)a;
            if (sha1_32(array) == 90929946) break;
        }
        for (int a = -16; a < 1; a++) {
            array[155] = (byte)a;
            if (sha1_32(array) == 686742301) break;
        }
        for (int a = 34; a < 54; a++) {
            array[156] = (byte)a;
            if (sha1_32(array) == 899106397) break;
        }
        // Twenty candidates, -80 to -61.
        for (int a = -80; a < -60; a++) {
            array[157] = (byte)a;
            if (sha1_32(array) == 1657486975) break;
        }
        for (int a = 45; a < 54; a++) {
            array[158] = (byte)a;
            if (sha1_32(array) == 1438652024) break;
        }
        for (int a = 84; a < 99; a++) {
            array[159] = (byte)a;
            if (sha1_32(array) == -950905062) break;
        }
        for (int a = -53; a < -34; a++) {
            array[160] = (byte)a;
            if (sha1_32(array) == 1772923521) break;
        }
        for (int a = -39; a < -32; a++) {
            array[161] = (byte)a;
            if (sha1_32(array) == -1440208205) break;
        }
        // Two candidates, 28 and 29.
        for (int a = 28; a < 30; a++) {
            array[162] = (byte)a;
            if (sha1_32(array) == -2122695647) break;
        }
        for (int a = 5; a < 20; a++) {
            array[163] = (byte)a;
            if (sha1_32(array) == -310163921) break;
        }
        for (int a = -69; a < -58; a++) {
            array[164] = (byte)a;
            if (sha1_32(array) == 783276479) break;
        }
        for (int a = -47; a < -42; a++) {
            array[165] = (byte)a;
            if (sha1_32(array) == 679155776) break;
        }
        for (int a = 85; a < 105; a++) {
            array[166] = (byte)a;
            if (sha1_32(array) == 1014754954) break;
        }
        for (int a = -65; a < -38; a++) {
            array[167] = (byte)a;
            if (sha1_32(array) == -2077081717) break;
        }
        for (int a = 43; a < 51; a++) {
            array[168] = (byte)a;
            if (sha1_32(array) == -467239213) break;
        }
        for (int a = -106; a < -99; a++) {
            array[169] = (byte)a;
            if (sha1_32(array) == -1917244846) break;
        }
        // Thirteen candidates, -128 to -116.
        for (int a = -128; a < -115; a++) {
            array[170] = (byte)a;
            if (sha1_32(array) == -26986267) break;
        }
        // Twenty-five candidates, -2 to 22, with zero as the third try.
        for (int a = -2; a < 23; a++) {
            array[171] = (byte)a;
            if (sha1_32(array) == -403536707) break;
        }
        for (int a = 24; a < 42; a++) {
            array[172] = (byte)a;
            if (sha1_32(array) == 1896967789) break;
        }
        for (int a = -95; a < -83; a++) {
            array[173] = (byte)a;
            if (sha1_32(array) == 1746279101) break;
        }
        for (int a = 93; a < 103; a++) {
            array[174] = (byte)a;
            if (sha1_32(array) == 1587763423) break;
        }
        for (int a = 29; a < 42; a++) {
            array[175] = (byte)a;
            if (sha1_32(array) == -1142106857) break;
        }
        for (int a = 92; a < 105; a++) {
            array[176] = (byte)a;
            if (sha1_32(array) == -293365398) break;
        }
        for (int a = 59; a < 77; a++) {
            array[177] = (byte)a;
            if (sha1_32(array) == -1672746762) break;
        }
        for (int a = -103; a < -82; a++) {
            array[178] = (byte)a;
            if (sha1_32(array) == -994840956) break;
        }
        // Two candidates, 2 and 3.
        for (int a = 2; a < 4; a++) {
            array[179] = (byte)a;
            if (sha1_32(array) == 1099242934) break;
        }
        for (int a = -11; a < 6; a++) {
            array[180] = (byte)a;
            if (sha1_32(array) == -1128050909) break;
        }
        for (int a = 30; a < 47; a++) {
            array[181] = (byte)a;
            if (sha1_32(array) == 1316358940) break;
        }
        for (int a = -53; a < -35; a++) {
            array[182] = (byte)a;
            if (sha1_32(array) == -341995927) break;
        }
        // Twenty-four candidates, -128 to -105.
        for (int a = -128; a < -104; a++) {
            array[183] = (byte)a;
            if (sha1_32(array) == 141457536) break;
        }
        for (int a = -107; a < -92; a++) {
            array[184] = (byte)a;
            if (sha1_32(array) == -80679586) break;
        }
        for (int a = -63; a < -46; a++) {
            array[185] = (byte)a;
            if (sha1_32(array) == 1611599853) break;
        }
        for (int a = 54; a < 77; a++) {
            array[186] = (byte)a;
            if (sha1_32(array) == -286662125) break;
        }
        for (int a = 63; a < 75; a++) {
            array[187] = (byte)a;
            if (sha1_32(array) == -628455488) break;
        }
        for (int a = 12; a < 20; a++) {
            array[188] = (byte)a;
            if (sha1_32(array) == -107809941) break;
        }
        for (int a = -44; a < -24; a++) {
            array[189] = (byte)a;
            if (sha1_32(array) == -1468211804) break;
        }
        for (int a = -125; a < -108; a++) {
            array[190] = (byte)a;
            if (sha1_32(array) == 1004585037) break;
        }
        for (int a = -127; a < -109; a++) {
            array[191] = (byte)a;
            if (sha1_32(array) == 363252552) break;
        }
        // Four candidates, 79 to 82.
        for (int a = 79; a < 83; a++) {
            array[192] = (byte)a;
            if (sha1_32(array) == 802404150) break;
        }
        for (int a = -56; a < -43; a++) {
            array[193] = (byte)a;
            if (sha1_32(array) == -1871915677) break;
        }
        for (int a = 84; a < 88; a++) {
            array[194] = (byte)a;
            if (sha1_32(array) == 1686405826) break;
        }
        for (int a = -68; a < -38; a++) {
            array[195] = (byte)a;
            if (sha1_32(array) == 200777153) break;
        }
        for (int a = 81; a < 103; a++) {
            array[196] = (byte)a;
            if (sha1_32(array) == -999449488) break;
        }
        // Single candidate -29, unsigned 227, so array[197] becomes -29 whatever the comparison
        // returns.
        for (int a = -29; a < -28; a++) {
            array[197] = (byte)a;
            if (sha1_32(array) == 935322936) break;
        }
        for (int a = 99; a < 124; a++) {
            array[198] = (byte)a;
            if (sha1_32(array) == 252497927) break;
        }
        // Twenty-five candidates, -128 to -104.
        for (int a = -128; a < -103; a++) {
            array[199] = (byte)a;
            if (sha1_32(array) == 1487192878) break;
        }
        for (int a = -27; a < -2; a++) {
            array[200] = (byte)a;
            if (sha1_32(array) == -1135301315) break;
        }
        // Thirty-one candidates, 19 to 49, among the widest ranges in A. At worst this step hashes
        // 31 × 1127 = 34,937 bytes.
        for (int a = 19; a < 50; a++) {
            array[201] = (byte)a;
            if (sha1_32(array) == 2138754802) break;
        }
        for (int a = 17; a < 41; a++) {
            array[202] = (byte)a;
            if (sha1_32(array) == -832960850) break;
        }
        for (int a = -22; a < -16; a++) {
            array[203] = (byte)a;
            if (sha1_32(array) == -797963638) break;
        }
        for (int a = -128; a < -115; a++) {
            array[204] = (byte)a;
            if (sha1_32(array) == 1370858240) break;
        }
        for (int a = -18; a < 4; a++) {
            array[205] = (byte)a;
            if (sha1_32(array) == -1714933074) break;
        }
        for (int a = -77; a < -66; a++) {
            array[206] = (byte)a;
            if (sha1_32(array) == -1825463925) break;
        }
        for (int a = 38; a < 61; a++) {
            array[207] = (byte)a;
            if (sha1_32(array) == 987889402) break;
        }
        // Fifteen candidates, -114 to -100.
        for (int a = -114; a < -99; a++) {
            array[208] = (byte)a;
            if (sha1_32(array) == 1655270619) break;
        }
        for (int a = -113; a < -96; a++) {
            array[209] = (byte)a;
            if (sha1_32(array) == -743271013) break;
        }
        for (int a = -51; a < -31; a++) {
            array[210] = (byte)a;
            if (sha1_32(array) == 352553358) break;
        }
        for (int a = -55; a < -46; a++) {
            array[211] = (byte)a;
            if (sha1_32(array) == -84924370) break;
        }
        for (int a = 53; a < 67; a++) {
            array[212] = (byte)a;
            if (sha1_32(array) == -1781724403) break;
        }
        for (int a = -34; a < -21; a++) {
            array[213] = (byte)a;
            if (sha1_32(array) == 203615027) break;
        }
        for (int a = -61; a < -45; a++) {
            array[214] = (byte)a;
            if (sha1_32(array) == -1910577385) break;
        }
        for (int a = -99; a < -75; a++) {
            array[215] = (byte)a;
            if (sha1_32(array) == -14551038) break;
        }
        for (int a = 63; a < 82; a++) {
            array[216] = (byte)a;
            if (sha1_32(array) == -1753858753) break;
        }
        for (int a = -64; a < -50; a++) {
            array[217] = (byte)a;
            if (sha1_32(array) == 1207419577) break;
        }
        for (int a = -25; a < 2; a++) {
            array[218] = (byte)a;
            if (sha1_32(array) == 438400528) break;
        }
        for (int a = -68; a < -53; a++) {
            array[219] = (byte)a;
            if (sha1_32(array) == -675310659) break;
        }
        for (int a = -128; a < -116; a++) {
            array[220] = (byte)a;
            if (sha1_32(array) == 1488193004) break;
        }
        // Four candidates, 39 to 42.
        for (int a = 39; a < 43; a++) {
            array[221] = (byte)a;
            if (sha1_32(array) == 29787194) break;
        }
        for (int a = 39; a < 55; a++) {
            array[222] = (byte)a;
            if (sha1_32(array) == -717052274) break;
        }
        for (int a = -26; a < -14; a++) {
            array[223] = (byte)a;
            if (sha1_32(array) == -877473962) break;
        }
        for (int a = 30; a < 42; a++) {
            array[224] = (byte)a;
            if (sha1_32(array) == 1334932962) break;
        }
        for (int a = -29; a < -17; a++) {
            array[225] = (byte)a;
            if (sha1_32(array) == -100370043) break;
        }
        for (int a = -74; a < -64; a++) {
            array[226] = (byte)a;
            if (sha1_32(array) == -1904168417) break;
        }
        for (int a = 88; a < 96; a++) {
            array[227] = (byte)a;
            if (sha1_32(array) == 419136713) break;
        }
        for (int a = 84; a < 93; a++) {
            array[228] = (byte)a;
            if (sha1_32(array) == 1080439833) break;
        }
        // Two candidates, 73 and 74.
        for (int a = 73; a < 75; a++) {
            array[229] = (byte)a;
            if (sha1_32(array) == -1592170002) break;
        }
        for (int a = -80; a < -64; a++) {
            array[230] = (byte)a;
            if (sha1_32(array) == 1368709367) break;
        }
        // Three candidates, -106 to -104, unsigned 150 to 152.
        for (int a = -106; a < -103; a++) {
            array[231] = (byte)a;
            if (sha1_32(array) == -1665527381) break;
        }
        for (int a = -35; a < -19; a++) {
            array[232] = (byte)a;
            if (sha1_32(array) == -318245043) break;
        }
        for (int a = 39; a < 54; a++) {
            array[233] = (byte)a;
            if (sha1_32(array) == -1908062400) break;
        }
        for (int a = -117; a < -111; a++) {
            array[234] = (byte)a;
            if (sha1_32(array) == -1741097228) break;
        }
        for (int a = -36; a < -29; a++) {
            array[235] = (byte)a;
            if (sha1_32(array) == -820859675) break;
        }
        for (int a = 64; a < 84; a++) {
            array[236] = (byte)a;
            if (sha1_32(array) == -1243575467) break;
        }
        for (int a = -33; a < -26; a++) {
            array[237] = (byte)a;
            if (sha1_32(array) == -389936065) break;
        }
        for (int a = -86; a < -68; a++) {
            array[238] = (byte)a;
            if (sha1_32(array) == 198685634) break;
        }
        for (int a = -81; a < -59; a++) {
            array[239] = (byte)a;
            if (sha1_32(array) == 1568221264) break;
        }
        for (int a = 7; a < 21; a++) {
            array[240] = (byte)a;
            if (sha1_32(array) == 391434865) break;
        }
        for (int a = 93; a < 113; a++) {
            array[241] = (byte)a;
            if (sha1_32(array) == 238059950) break;
        }
        for (int a = -7; a < 4; a++) {
            array[242] = (byte)a;
            if (sha1_32(array) == 121967325) break;
        }
        for (int a = -7; a < 13; a++) {
            array[243] = (byte)a;
            if (sha1_32(array) == -1943179987) break;
        }
        for (int a = -30; a < -11; a++) {
            array[244] = (byte)a;
            if (sha1_32(array) == 290066955) break;
        }
        for (int a = -22; a < -12; a++) {
            array[245] = (byte)a;
            if (sha1_32(array) == -1956549715) break;
        }
        for (int a = 17; a < 31; a++) {
            array[246] = (byte)a;
            if (sha1_32(array) == -1262330787) break;
        }
        for (int a = 69; a < 91; a++) {
            array[247] = (byte)a;
            if (sha1_32(array) == -1870958930) break;
        }
        for (int a = -14; a < -4; a++) {
            array[248] = (byte)a;
            if (sha1_32(array) == 89150158) break;
        }
        for (int a = -40; a < -32; a++) {
            array[249] = (byte)a;
            if (sha1_32(array) == -2044904699) break;
        }
        // Twenty-two candidates, 4 to 25.
        for (int a = 4; a < 26; a++) {
            array[250] = (byte)a;
            if (sha1_32(array) == -1203868838) break;
        }
        for (int a = 27; a < 49; a++) {
            array[251] = (byte)a;
            if (sha1_32(array) == -1063062274) break;
        }
        for (int a = -81; a < -75; a++) {
            array[252] = (byte)a;
            if (sha1_32(array) == -1825246940) break;
        }
        for (int a = -128; a < -120; a++) {
            array[253] = (byte)a;
            if (sha1_32(array) == 735948728) break;
        }
        for (int a = -45; a < -26; a++) {
            array[254] = (byte)a;
            if (sha1_32(array) == 1529855570) break;
        }
        for (int a = -5; a < 11; a++) {
            array[255] = (byte)a;
            if (sha1_32(array) == -1012076805) break;
        }
        // Single candidate 76. array[256] is 76 after this loop whatever the prefix is.
        for (int a = 76; a < 77; a++) {
            array[256] = (byte)a;
            if (sha1_32(array) == -40268312) break;
        }
        // Three candidates, -85 to -83.
        for (int a = -85; a < -82; a++) {
            array[257] = (byte)a;
            if (sha1_32(array) == -1715914248) break;
        }
        for (int a = -32; a < -2; a++) {
            array[258] = (byte)a;
            if (sha1_32(array) == 365734248) break;
        }
        for (int a = 32; a < 53; a++) {
            array[259] = (byte)a;
            if (sha1_32(array) == -144698161) break;
        }
        for (int a = -118; a < -92; a++) {
            array[260] = (byte)a;
            if (sha1_32(array) == 995315530) break;
        }
        for (int a = -79; a < -63; a++) {
            array[261] = (byte)a;
            if (sha1_32(array) == -776780309) break;
        }
        for (int a = 28; a < 39; a++) {
            array[262] = (byte)a;
            if (sha1_32(array) == -895341838) break;
        }
        for (int a = -85; a < -80; a++) {
            array[263] = (byte)a;
            if (sha1_32(array) == 1155561117) break;
        }
        // Thirteen candidates, 115 to 127.
        for (int a = 115; a < 128; a++) {
            array[264] = (byte)a;
            if (sha1_32(array) == 1482964387) break;
        }
        for (int a = 47; a < 51; a++) {
            array[265] = (byte)a;
            if (sha1_32(array) == 1212989146) break;
        }
        for (int a = -34; a < -9; a++) {
            array[266] = (byte)a;
            if (sha1_32(array) == -306680220) break;
        }
        for (int a = 65; a < 82; a++) {
            array[267] = (byte)a;
            if (sha1_32(array) == 1924248326) break;
        }
        for (int a = 113; a < 123; a++) {
            array[268] = (byte)a;
            if (sha1_32(array) == -198812772) break;
        }
        for (int a = -106; a < -83; a++) {
            array[269] = (byte)a;
            if (sha1_32(array) == -1955990118) break;
        }
        for (int a = 70; a < 91; a++) {
            array[270] = (byte)a;
            if (sha1_32(array) == -1251210768) break;
        }
        for (int a = -85; a < -60; a++) {
            array[271] = (byte)a;
            if (sha1_32(array) == -1053914207) break;
        }
        for (int a = 11; a < 21; a++) {
            array[272] = (byte)a;
            if (sha1_32(array) == 1099877735) break;
        }
        // Five candidates, -31 to -27.
        for (int a = -31; a < -26; a++) {
            array[273] = (byte)a;
            if (sha1_32(array) == -542198321) break;
        }
        for (int a = -38; a < -28; a++) {
            array[274] = (byte)a;
            if (sha1_32(array) == 794143933) break;
        }
        for (int a = 103; a < 113; a++) {
            array[275] = (byte)a;
            if (sha1_32(array) == -1691234125) break;
        }
        for (int a = -5; a < 7; a++) {
            array[276] = (byte)a;
            if (sha1_32(array) == -1217548293) break;
        }
        for (int a = 5; a < 18; a++) {
            array[277] = (byte)a;
            if (sha1_32(array) == -1695186760) break;
        }
        for (int a = -114; a < -94; a++) {
            array[278] = (byte)a;
            if (sha1_32(array) == -1880470503) break;
        }
        for (int a = -42; a < -27; a++) {
            array[279] = (byte)a;
            if (sha1_32(array) == -1387339895) break;
        }
        for (int a = -91; a < -78; a++) {
            array[280] = (byte)a;
            if (sha1_32(array) == 1704973196) break;
        }
        for (int a = 31; a < 43; a++) {
            array[281] = (byte)a;
            if (sha1_32(array) == 1330330728) break;
        }
        for (int a = -98; a < -83; a++) {
            array[282] = (byte)a;
            if (sha1_32(array) == 1727963290) break;
        }
        for (int a = -88; a < -70; a++) {
            array[283] = (byte)a;
            if (sha1_32(array) == 483026457) break;
        }
        // Single candidate -71, unsigned 185; the slot takes it without depending on the
        // comparison.
        for (int a = -71; a < -70; a++) {
            array[284] = (byte)a;
            if (sha1_32(array) == 684597428) break;
        }
        for (int a = 61; a < 80; a++) {
            array[285] = (byte)a;
            if (sha1_32(array) == -783963188) break;
        }
        for (int a = 52; a < 58; a++) {
            array[286] = (byte)a;
            if (sha1_32(array) == 1435008009) break;
        }
        for (int a = 56; a < 73; a++) {
            array[287] = (byte)a;
            if (sha1_32(array) == -1235029527) break;
        }
        // Eighteen candidates, 110 to 127.
        for (int a = 110; a < 128; a++) {
            array[288] = (byte)a;
            if (sha1_32(array) == 1898017068) break;
        }
        for (int a = 35; a < 54; a++) {
            array[289] = (byte)a;
            if (sha1_32(array) == -1498887025) break;
        }
        for (int a = 100; a < 112; a++) {
            array[290] = (byte)a;
            if (sha1_32(array) == 322729534) break;
        }
        for (int a = 92; a < 98; a++) {
            array[291] = (byte)a;
            if (sha1_32(array) == -1134779323) break;
        }
        for (int a = -93; a < -74; a++) {
            array[292] = (byte)a;
            if (sha1_32(array) == -1161465392) break;
        }
        for (int a = -68; a < -53; a++) {
            array[293] = (byte)a;
            if (sha1_32(array) == -1078644898) break;
        }
        for (int a = -22; a < -8; a++) {
            array[294] = (byte)a;
            if (sha1_32(array) == 809634590) break;
        }
        for (int a = -21; a < 6; a++) {
            array[295] = (byte)a;
            if (sha1_32(array) == -945675280) break;
        }
        for (int a = 23; a < 41; a++) {
            array[296] = (byte)a;
            if (sha1_32(array) == -2066464662) break;
        }
        for (int a = -114; a < -99; a++) {
            array[297] = (byte)a;
            if (sha1_32(array) == 906138059) break;
        }
        for (int a = 108; a < 122; a++) {
            array[298] = (byte)a;
            if (sha1_32(array) == 169204250) break;
        }
        for (int a = -66; a < -59; a++) {
            array[299] = (byte)a;
            if (sha1_32(array) == -2112602350) break;
        }
        // Fourteen candidates, 114 to 127.
        for (int a = 114; a < 128; a++) {
            array[300] = (byte)a;
            if (sha1_32(array) == 1882263855) break;
        }
        for (int a = -9; a < 21; a++) {
            array[301] = (byte)a;
            if (sha1_32(array) == -1960601569) break;
        }
        for (int a = 73; a < 82; a++) {
            array[302] = (byte)a;
            if (sha1_32(array) == 613037332) break;
        }
        for (int a = -81; a < -73; a++) {
            array[303] = (byte)a;
            if (sha1_32(array) == 1458037136) break;
        }
        for (int a = -50; a < -45; a++) {
            array[304] = (byte)a;
            if (sha1_32(array) == 247268527) break;
        }
        for (int a = -39; a < -20; a++) {
            array[305] = (byte)a;
            if (sha1_32(array) == -917097444) break;
        }
        // Five candidates starting at 0, so the first try digests the buffer exactly as the loop
        // for index 305 left it.
        for (int a = 0; a < 5; a++) {
            array[306] = (byte)a;
            if (sha1_32(array) == 728397807) break;
        }
        for (int a = 108; a < 121; a++) {
            array[307] = (byte)a;
            if (sha1_32(array) == 246001610) break;
        }
        for (int a = 108; a < 127; a++) {
            array[308] = (byte)a;
            if (sha1_32(array) == -1684728072) break;
        }
        for (int a = -80; a < -57; a++) {
            array[309] = (byte)a;
            if (sha1_32(array) == 19269787) break;
        }
        for (int a = -102; a < -81; a++) {
            array[310] = (byte)a;
            if (sha1_32(array) == 1904002022) break;
        }
        for (int a = 70; a < 92; a++) {
            array[311] = (byte)a;
            if (sha1_32(array) == -1509536677) break;
        }
        for (int a = 107; a < 118; a++) {
            array[312] = (byte)a;
            if (sha1_32(array) == 241708902) break;
        }
        for (int a = -9; a < 14; a++) {
            array[313] = (byte)a;
            if (sha1_32(array) == -2110043031) break;
        }
        for (int a = -65; a < -56; a++) {
            array[314] = (byte)a;
            if (sha1_32(array) == -28332662) break;
        }
        for (int a = 66; a < 79; a++) {
            array[315] = (byte)a;
            if (sha1_32(array) == 1712055644) break;
        }
        for (int a = 86; a < 107; a++) {
            array[316] = (byte)a;
            if (sha1_32(array) == -1217406453) break;
        }
        for (int a = -18; a < 4; a++) {
            array[317] = (byte)a;
            if (sha1_32(array) == -1997330113) break;
        }
        for (int a = 10; a < 25; a++) {
            array[318] = (byte)a;
            if (sha1_32(array) == -1308610144) break;
        }
        // Ten candidates, -128 to -119.
        for (int a = -128; a < -118; a++) {
            array[319] = (byte)a;
            if (sha1_32(array) == -34356579) break;
        }
        for (int a = 106; a < 128; a++) {
            array[320] = (byte)a;
            if (sha1_32(array) == -599009877) break;
        }
        for (int a = 19; a < 35; a++) {
            array[321] = (byte)a;
            if (sha1_32(array) == -1548749686) break;
        }
        for (int a = -112; a < -89; a++) {
            array[322] = (byte)a;
            if (sha1_32(array) == -1284219082) break;
        }
        for (int a = 57; a < 65; a++) {
            array[323] = (byte)a;
            if (sha1_32(array) == 1983189433) break;
        }
        for (int a = 43; a < 58; a++) {
            array[324] = (byte)a;
            if (sha1_32(array) == 1632478960) break;
        }
        for (int a = -98; a < -88; a++) {
            array[325] = (byte)a;
            if (sha1_32(array) == 152768654) break;
        }
        for (int a = 101; a < 107; a++) {
            array[326] = (byte)a;
            if (sha1_32(array) == 823865396) break;
        }
        for (int a = -97; a < -89; a++) {
            array[327] = (byte)a;
            if (sha1_32(array) == 988009151) break;
        }
        for (int a = 71; a < 87; a++) {
            array[328] = (byte)a;
            if (sha1_32(array) == 1086062790) break;
        }
        for (int a = -69; a < -58; a++) {
            array[329] = (byte)a;
            if (sha1_32(array) == 1456636774) break;
        }
        for (int a = 38; a < 54; a++) {
            array[330] = (byte)a;
            if (sha1_32(array) == -839624004) break;
        }
        for (int a = 76; a < 95; a++) {
            array[331] = (byte)a;
            if (sha1_32(array) == 1724109674) break;
        }
        for (int a = -86; a < -67; a++) {
            array[332] = (byte)a;
            if (sha1_32(array) == 769788784) break;
        }
        // Ten candidates, 14 to 23.
        for (int a = 14; a < 24; a++) {
            array[333] = (byte)a;
            if (sha1_32(array) == -790818706) break;
        }
        for (int a = 9; a < 35; a++) {
            array[334] = (byte)a;
            if (sha1_32(array) == -89243271) break;
        }
        for (int a = 64; a < 81; a++) {
            array[335] = (byte)a;
            if (sha1_32(array) == 391908297) break;
        }
        for (int a = -101; a < -82; a++) {
            array[336] = (byte)a;
            if (sha1_32(array) == -594429148) break;
        }
        for (int a = -124; a < -115; a++) {
            array[337] = (byte)a;
            if (sha1_32(array) == 1152918260) break;
        }
        for (int a = 64; a < 71; a++) {
            array[338] = (byte)a;
            if (sha1_32(array) == 1857786006) break;
        }
        for (int a = 105; a < 117; a++) {
            array[339] = (byte)a;
            if (sha1_32(array) == -197848112) break;
        }
        for (int a = -56; a < -31; a++) {
            array[340] = (byte)a;
            if (sha1_32(array) == 1532141277) break;
        }
        for (int a = -88; a < -70; a++) {
            array[341] = (byte)a;
            if (sha1_32(array) == 751153623) break;
        }
        for (int a = -49; a < -35; a++) {
            array[342] = (byte)a;
            if (sha1_32(array) == -315442913) break;
        }
        for (int a = -66; a < -49; a++) {
            array[343] = (byte)a;
            if (sha1_32(array) == -458226381) break;
        }
        for (int a = 87; a < 109; a++) {
            array[344] = (byte)a;
            if (sha1_32(array) == -2041288513) break;
        }
        for (int a = 57; a < 64; a++) {
            array[345] = (byte)a;
            if (sha1_32(array) == -1614554818) break;
        }
        for (int a = 82; a < 96; a++) {
            array[346] = (byte)a;
            if (sha1_32(array) == -1334886949) break;
        }
        for (int a = -71; a < -56; a++) {
            array[347] = (byte)a;
            if (sha1_32(array) == -1275855610) break;
        }
        for (int a = -104; a < -83; a++) {
            array[348] = (byte)a;
            if (sha1_32(array) == -612708079) break;
        }
        // Twenty-eight candidates, 100 to 127.
        for (int a = 100; a < 128; a++) {
            array[349] = (byte)a;
            if (sha1_32(array) == -999772315) break;
        }
        for (int a = 80; a < 95; a++) {
            array[350] = (byte)a;
            if (sha1_32(array) == -754985944) break;
        }
        for (int a = -38; a < -9; a++) {
            array[351] = (byte)a;
            if (sha1_32(array) == 1837706223) break;
        }
        for (int a = -41; a < -14; a++) {
            array[352] = (byte)a;
            if (sha1_32(array) == -464206548) break;
        }
        for (int a = -70; a < -60; a++) {
            array[353] = (byte)a;
            if (sha1_32(array) == 1435887937) break;
        }
        for (int a = -97; a < -88; a++) {
            array[354] = (byte)a;
            if (sha1_32(array) == -629973584) break;
        }
        for (int a = -80; a < -65; a++) {
            array[355] = (byte)a;
            if (sha1_32(array) == 658958843) break;
        }
        for (int a = -44; a < -33; a++) {
            array[356] = (byte)a;
            if (sha1_32(array) == -1149394356) break;
        }
        for (int a = 69; a < 75; a++) {
            array[357] = (byte)a;
            if (sha1_32(array) == 954052255) break;
        }
        for (int a = 40; a < 60; a++) {
            array[358] = (byte)a;
            if (sha1_32(array) == -628488973) break;
        }
        for (int a = 51; a < 75; a++) {
            array[359] = (byte)a;
            if (sha1_32(array) == 1989810399) break;
        }
        for (int a = -119; a < -102; a++) {
            array[360] = (byte)a;
            if (sha1_32(array) == -600434293) break;
        }
        // Four candidates, -7 to -4; zero is excluded, so array[361] ends nonzero.
        for (int a = -7; a < -3; a++) {
            array[361] = (byte)a;
            if (sha1_32(array) == 1361275504) break;
        }
        for (int a = 21; a < 32; a++) {
            array[362] = (byte)a;
            if (sha1_32(array) == 1397982292) break;
        }
        for (int a = 89; a < 96; a++) {
            array[363] = (byte)a;
            if (sha1_32(array) == 872231623) break;
        }
        for (int a = 105; a < 111; a++) {
            array[364] = (byte)a;
            if (sha1_32(array) == 523348655) break;
        }
        for (int a = 97; a < 107; a++) {
            array[365] = (byte)a;
            if (sha1_32(array) == 1178292860) break;
        }
        for (int a = 71; a < 87; a++) {
            array[366] = (byte)a;
            if (sha1_32(array) == 1447360138) break;
        }
        for (int a = 67; a < 95; a++) {
            array[367] = (byte)a;
            if (sha1_32(array) == -574918449) break;
        }
        // Thirteen candidates, -123 to -111.
        for (int a = -123; a < -110; a++) {
            array[368] = (byte)a;
            if (sha1_32(array) == -1044309) break;
        }
        for (int a = -10; a < 0; a++) {
            array[369] = (byte)a;
            if (sha1_32(array) == -1090910508) break;
        }
        for (int a = -63; a < -35; a++) {
            array[370] = (byte)a;
            if (sha1_32(array) == -696852410) break;
        }
        for (int a = 101; a < 113; a++) {
            array[371] = (byte)a;
            if (sha1_32(array) == -1432705199) break;
        }
        for (int a = -128; a < -109; a++) {
            array[372] = (byte)a;
            if (sha1_32(array) == -22517993) break;
        }
        for (int a = -18; a < 0; a++) {
            array[373] = (byte)a;
            if (sha1_32(array) == -1104020086) break;
        }
        for (int a = -57; a < -31; a++) {
            array[374] = (byte)a;
            if (sha1_32(array) == -905455804) break;
        }
        // Two candidates, -125 and -124.
        for (int a = -125; a < -123; a++) {
            array[375] = (byte)a;
            if (sha1_32(array) == -1978104144) break;
        }
        for (int a = -101; a < -81; a++) {
            array[376] = (byte)a;
            if (sha1_32(array) == -1848833120) break;
        }
        for (int a = -39; a < -19; a++) {
            array[377] = (byte)a;
            if (sha1_32(array) == 2085205821) break;
        }
        for (int a = 29; a < 44; a++) {
            array[378] = (byte)a;
            if (sha1_32(array) == 1756698725) break;
        }
        for (int a = -108; a < -86; a++) {
            array[379] = (byte)a;
            if (sha1_32(array) == 10347751) break;
        }
        // Single candidate -89, unsigned 167, taken whatever the comparison returns.
        for (int a = -89; a < -88; a++) {
            array[380] = (byte)a;
            if (sha1_32(array) == -478404773) break;
        }
        for (int a = 22; a < 39; a++) {
            array[381] = (byte)a;
            if (sha1_32(array) == 1659219605) break;
        }
        for (int a = 9; a < 30; a++) {
            array[382] = (byte)a;
            if (sha1_32(array) == 673474474) break;
        }
        for (int a = 50; a < 54; a++) {
            array[383] = (byte)a;
            if (sha1_32(array) == 358459931) break;
        }
        for (int a = -120; a < -112; a++) {
            array[384] = (byte)a;
            if (sha1_32(array) == -1893623497) break;
        }
        // Seven candidates, 121 to 127.
        for (int a = 121; a < 128; a++) {
            array[385] = (byte)a;
            if (sha1_32(array) == 1588343582) break;
        }
        for (int a = 11; a < 18; a++) {
            array[386] = (byte)a;
            if (sha1_32(array) == 837625986) break;
        }
        for (int a = -13; a < 3; a++) {
            array[387] = (byte)a;
            if (sha1_32(array) == -145476791) break;
        }
        for (int a = 13; a < 36; a++) {
            array[388] = (byte)a;
            if (sha1_32(array) == 1273368267) break;
        }
        for (int a = 91; a < 120; a++) {
            array[389] = (byte)a;
            if (sha1_32(array) == 468194259) break;
        }
        for (int a = 13; a < 22; a++) {
            array[390] = (byte)a;
            if (sha1_32(array) == 491045298) break;
        }
        for (int a = 29; a < 47; a++) {
            array[391] = (byte)a;
            if (sha1_32(array) == -1012752110) break;
        }
        for (int a = 13; a < 29; a++) {
            array[392] = (byte)a;
            if (sha1_32(array) == -704786217) break;
        }
        for (int a = 83; a < 95; a++) {
            array[393] = (byte)a;
            if (sha1_32(array) == 1864478721) break;
        }
        for (int a = -59; a < -37; a++) {
            array[394] = (byte)a;
            if (sha1_32(array) == -1849376846) break;
        }
        for (int a = -125; a < -106; a++) {
            array[395] = (byte)a;
            if (sha1_32(array) == 449266649) break;
        }
        for (int a = -36; a < -15; a++) {
            array[396] = (byte)a;
            if (sha1_32(array) == -1948983298) break;
        }
        for (int a = 89; a < 103; a++) {
            array[397] = (byte)a;
            if (sha1_32(array) == 442723188) break;
        }
        for (int a = -99; a < -90; a++) {
            array[398] = (byte)a;
            if (sha1_32(array) == 957905745) break;
        }
        for (int a = 47; a < 65; a++) {
            array[399] = (byte)a;
            if (sha1_32(array) == 1230322572) break;
        }
        for (int a = 58; a < 77; a++) {
            array[400] = (byte)a;
            if (sha1_32(array) == 1775436741) break;
        }
        for (int a = -5; a < 10; a++) {
            array[401] = (byte)a;
            if (sha1_32(array) == -350776754) break;
        }
        for (int a = 62; a < 68; a++) {
            array[402] = (byte)a;
            if (sha1_32(array) == -566081433) break;
        }
        for (int a = -110; a < -88; a++) {
            array[403] = (byte)a;
            if (sha1_32(array) == 1745514124) break;
        }
        for (int a = -127; a < -114; a++) {
            array[404] = (byte)a;
            if (sha1_32(array) == 914010989) break;
        }
        for (int a = 105; a < 114; a++) {
            array[405] = (byte)a;
            if (sha1_32(array) == 1601321425) break;
        }
        for (int a = -128; a < -116; a++) {
            array[406] = (byte)a;
            if (sha1_32(array) == -1908759128) break;
        }
        for (int a = 1; a < 19; a++) {
            array[407] = (byte)a;
            if (sha1_32(array) == -1577932020) break;
        }
        for (int a = 82; a < 93; a++) {
            array[408] = (byte)a;
            if (sha1_32(array) == -412821177) break;
        }
        for (int a = -79; a < -56; a++) {
            array[409] = (byte)a;
            if (sha1_32(array) == 471337457) break;
        }
        for (int a = 58; a < 73; a++) {
            array[410] = (byte)a;
            if (sha1_32(array) == 395007183) break;
        }
        for (int a = 23; a < 41; a++) {
            array[411] = (byte)a;
            if (sha1_32(array) == 26760005) break;
        }
        for (int a = -122; a < -109; a++) {
            array[412] = (byte)a;
            if (sha1_32(array) == -1088829135) break;
        }
        for (int a = 33; a < 55; a++) {
            array[413] = (byte)a;
            if (sha1_32(array) == -2065814625) break;
        }
        for (int a = -9; a < 13; a++) {
            array[414] = (byte)a;
            if (sha1_32(array) == 1223930529) break;
        }
        for (int a = 32; a < 61; a++) {
            array[415] = (byte)a;
            if (sha1_32(array) == -351598437) break;
        }
        for (int a = -57; a < -36; a++) {
            array[416] = (byte)a;
            if (sha1_32(array) == -841225332) break;
        }
        for (int a = 5; a < 13; a++) {
            array[417] = (byte)a;
            if (sha1_32(array) == -285241221) break;
        }
        for (int a = 31; a < 44; a++) {
            array[418] = (byte)a;
            if (sha1_32(array) == 352862995) break;
        }
        for (int a = 7; a < 16; a++) {
            array[419] = (byte)a;
            if (sha1_32(array) == -751689160) break;
        }
        for (int a = -90; a < -72; a++) {
            array[420] = (byte)a;
            if (sha1_32(array) == 181820211) break;
        }
        for (int a = -96; a < -85; a++) {
            array[421] = (byte)a;
            if (sha1_32(array) == -540490584) break;
        }
        for (int a = -99; a < -87; a++) {
            array[422] = (byte)a;
            if (sha1_32(array) == 847588677) break;
        }
        // Shares its target literal with the loop above. The first of -2 to 7 whose prefix matches
        // is kept; with no match, array[423] is 7.
        for (int a = -2; a < 8; a++) {
            array[423] = (byte)a;
            if (sha1_32(array) == 847588677) break;
        }
        for (int a = 15; a < 21; a++) {
            array[424] = (byte)a;
            if (sha1_32(array) == 269629866) break;
        }
        for (int a = -81; a < -68; a++) {
            array[425] = (byte)a;
            if (sha1_32(array) == 490895022) break;
        }
        for (int a = -124; a < -115; a++) {
            array[426] = (byte)a;
            if (sha1_32(array) == 1030069526) break;
        }
        for (int a = -106; a < -100; a++) {
            array[427] = (byte)a;
            if (sha1_32(array) == 341229672) break;
        }
        for (int a = -86; a < -76; a++) {
            array[428] = (byte)a;
            if (sha1_32(array) == -221915066) break;
        }
        // Twenty-nine candidates, -96 to -68.
        for (int a = -96; a < -67; a++) {
            array[429] = (byte)a;
            if (sha1_32(array) == 747047954) break;
        }
        for (int a = 85; a < 98; a++) {
            array[430] = (byte)a;
            if (sha1_32(array) == 1870398181) break;
        }
        for (int a = 65; a < 89; a++) {
            array[431] = (byte)a;
            if (sha1_32(array) == -1545130051) break;
        }
        for (int a = -2; a < 15; a++) {
            array[432] = (byte)a;
            if (sha1_32(array) == -839475102) break;
        }
        for (int a = -72; a < -67; a++) {
            array[433] = (byte)a;
            if (sha1_32(array) == 2034096070) break;
        }
        for (int a = -80; a < -60; a++) {
            array[434] = (byte)a;
            if (sha1_32(array) == -410074707) break;
        }
        for (int a = 67; a < 81; a++) {
            array[435] = (byte)a;
            if (sha1_32(array) == 569478795) break;
        }
        for (int a = -128; a < -108; a++) {
            array[436] = (byte)a;
            if (sha1_32(array) == -287530698) break;
        }
        for (int a = 20; a < 36; a++) {
            array[437] = (byte)a;
            if (sha1_32(array) == 43059567) break;
        }
        for (int a = 80; a < 90; a++) {
            array[438] = (byte)a;
            if (sha1_32(array) == 2137627806) break;
        }
        for (int a = -120; a < -109; a++) {
            array[439] = (byte)a;
            if (sha1_32(array) == 558147838) break;
        }
        for (int a = 108; a < 121; a++) {
            array[440] = (byte)a;
            if (sha1_32(array) == 1567177882) break;
        }
        for (int a = 24; a < 40; a++) {
            array[441] = (byte)a;
            if (sha1_32(array) == -1025043232) break;
        }
        for (int a = 89; a < 107; a++) {
            array[442] = (byte)a;
            if (sha1_32(array) == 84645783) break;
        }
        for (int a = 117; a < 125; a++) {
            array[443] = (byte)a;
            if (sha1_32(array) == 1711155469) break;
        }
        for (int a = 2; a < 23; a++) {
            array[444] = (byte)a;
            if (sha1_32(array) == -626049236) break;
        }
        for (int a = 107; a < 128; a++) {
            array[445] = (byte)a;
            if (sha1_32(array) == 1044261679) break;
        }
        for (int a = -21; a < -12; a++) {
            array[446] = (byte)a;
            if (sha1_32(array) == 2130845782) break;
        }
        for (int a = -65; a < -36; a++) {
            array[447] = (byte)a;
            if (sha1_32(array) == -1391644207) break;
        }
        for (int a = 71; a < 98; a++) {
            array[448] = (byte)a;
            if (sha1_32(array) == -2119580361) break;
        }
        for (int a = -103; a < -85; a++) {
            array[449] = (byte)a;
            if (sha1_32(array) == 207479326) break;
        }
        for (int a = 47; a < 69; a++) {
            array[450] = (byte)a;
            if (sha1_32(array) == -1143225318) break;
        }
        for (int a = -43; a < -30; a++) {
            array[451] = (byte)a;
            if (sha1_32(array) == 562775354) break;
        }
        // Thirty-one candidates, 67 to 97.
        for (int a = 67; a < 98; a++) {
            array[452] = (byte)a;
            if (sha1_32(array) == 1866379324) break;
        }
        for (int a = -83; a < -76; a++) {
            array[453] = (byte)a;
            if (sha1_32(array) == -1575542917) break;
        }
        for (int a = -24; a < 0; a++) {
            array[454] = (byte)a;
            if (sha1_32(array) == 1592914133) break;
        }
        for (int a = 63; a < 75; a++) {
            array[455] = (byte)a;
            if (sha1_32(array) == 875826100) break;
        }
        for (int a = -38; a < -30; a++) {
            array[456] = (byte)a;
            if (sha1_32(array) == -780027702) break;
        }
        for (int a = 81; a < 98; a++) {
            array[457] = (byte)a;
            if (sha1_32(array) == -1905517385) break;
        }
        for (int a = 80; a < 98; a++) {
            array[458] = (byte)a;
            if (sha1_32(array) == -1742323246) break;
        }
        // Thirty-one candidates, 36 to 66.
        for (int a = 36; a < 67; a++) {
            array[459] = (byte)a;
            if (sha1_32(array) == 1579571472) break;
        }
        for (int a = -58; a < -35; a++) {
            array[460] = (byte)a;
            if (sha1_32(array) == 1055078508) break;
        }
        for (int a = 100; a < 116; a++) {
            array[461] = (byte)a;
            if (sha1_32(array) == 214688318) break;
        }
        for (int a = 65; a < 90; a++) {
            array[462] = (byte)a;
            if (sha1_32(array) == -1132406037) break;
        }
        for (int a = -75; a < -59; a++) {
            array[463] = (byte)a;
            if (sha1_32(array) == -1693072896) break;
        }
        for (int a = 13; a < 35; a++) {
            array[464] = (byte)a;
            if (sha1_32(array) == 1468740452) break;
        }
        for (int a = -87; a < -61; a++) {
            array[465] = (byte)a;
            if (sha1_32(array) == -1946484512) break;
        }
        for (int a = 55; a < 77; a++) {
            array[466] = (byte)a;
            if (sha1_32(array) == -1414048397) break;
        }
        for (int a = -122; a < -110; a++) {
            array[467] = (byte)a;
            if (sha1_32(array) == 773486862) break;
        }
        for (int a = -50; a < -27; a++) {
            array[468] = (byte)a;
            if (sha1_32(array) == 422228053) break;
        }
        for (int a = 113; a < 125; a++) {
            array[469] = (byte)a;
            if (sha1_32(array) == 1184515777) break;
        }
        for (int a = -89; a < -83; a++) {
            array[470] = (byte)a;
            if (sha1_32(array) == 1850086603) break;
        }
        for (int a = 14; a < 20; a++) {
            array[471] = (byte)a;
            if (sha1_32(array) == 529074285) break;
        }
        for (int a = 4; a < 31; a++) {
            array[472] = (byte)a;
            if (sha1_32(array) == 1626164399) break;
        }
        for (int a = -19; a < -2; a++) {
            array[473] = (byte)a;
            if (sha1_32(array) == -1210030447) break;
        }
        // Three candidates, -110 to -108.
        for (int a = -110; a < -107; a++) {
            array[474] = (byte)a;
            if (sha1_32(array) == 644608628) break;
        }
        for (int a = -59; a < -40; a++) {
            array[475] = (byte)a;
            if (sha1_32(array) == -163168107) break;
        }
        for (int a = 116; a < 120; a++) {
            array[476] = (byte)a;
            if (sha1_32(array) == -211715952) break;
        }
        for (int a = 97; a < 119; a++) {
            array[477] = (byte)a;
            if (sha1_32(array) == -1530890716) break;
        }
        for (int a = 29; a < 51; a++) {
            array[478] = (byte)a;
            if (sha1_32(array) == -729321207) break;
        }
        for (int a = -119; a < -108; a++) {
            array[479] = (byte)a;
            if (sha1_32(array) == -1639193133) break;
        }
        for (int a = -59; a < -44; a++) {
            array[480] = (byte)a;
            if (sha1_32(array) == 324071207) break;
        }
        for (int a = -6; a < 15; a++) {
            array[481] = (byte)a;
            if (sha1_32(array) == 262259947) break;
        }
        for (int a = 73; a < 90; a++) {
            array[482] = (byte)a;
            if (sha1_32(array) == 2008882510) break;
        }
        for (int a = -128; a < -111; a++) {
            array[483] = (byte)a;
            if (sha1_32(array) == 2045471652) break;
        }
        for (int a = -30; a < -9; a++) {
            array[484] = (byte)a;
            if (sha1_32(array) == -470457655) break;
        }
        for (int a = 27; a < 47; a++) {
            array[485] = (byte)a;
            if (sha1_32(array) == -1373619785) break;
        }
        for (int a = 109; a < 115; a++) {
            array[486] = (byte)a;
            if (sha1_32(array) == -1548667895) break;
        }
        for (int a = -36; a < -24; a++) {
            array[487] = (byte)a;
            if (sha1_32(array) == -2005377893) break;
        }
        for (int a = 42; a < 60; a++) {
            array[488] = (byte)a;
            if (sha1_32(array) == -1203960931) break;
        }
        for (int a = -39; a < -23; a++) {
            array[489] = (byte)a;
            if (sha1_32(array) == -239748343) break;
        }
        for (int a = 77; a < 91; a++) {
            array[490] = (byte)a;
            if (sha1_32(array) == 1481329636) break;
        }
        for (int a = -128; a < -116; a++) {
            array[491] = (byte)a;
            if (sha1_32(array) == 295477226) break;
        }
        for (int a = 118; a < 128; a++) {
            array[492] = (byte)a;
            if (sha1_32(array) == -899445298) break;
        }
        for (int a = -127; a < -113; a++) {
            array[493] = (byte)a;
            if (sha1_32(array) == -1885453088) break;
        }
        for (int a = 36; a < 45; a++) {
            array[494] = (byte)a;
            if (sha1_32(array) == 1935547223) break;
        }
        for (int a = -6; a < 12; a++) {
            array[495] = (byte)a;
            if (sha1_32(array) == 324811114) break;
        }
        for (int a = 66; a < 82; a++) {
            array[496] = (byte)a;
            if (sha1_32(array) == -1114475241) break;
        }
        for (int a = -37; a < -17; a++) {
            array[497] = (byte)a;
            if (sha1_32(array) == 914060419) break;
        }
        for (int a = 24; a < 31; a++) {
            array[498] = (byte)a;
            if (sha1_32(array) == -1337662836) break;
        }
        for (int a = 100; a < 123; a++) {
            array[499] = (byte)a;
            if (sha1_32(array) == 244144561) break;
        }
        for (int a = 46; a < 50; a++) {
            array[500] = (byte)a;
            if (sha1_32(array) == 1158221771) break;
        }
        for (int a = -47; a < -24; a++) {
            array[501] = (byte)a;
            if (sha1_32(array) == 1608522966) break;
        }
        for (int a = -61; a < -40; a++) {
            array[502] = (byte)a;
            if (sha1_32(array) == 1047563950) break;
        }
        for (int a = 24; a < 47; a++) {
            array[503] = (byte)a;
            if (sha1_32(array) == 1904342270) break;
        }
        for (int a = -53; a < -47; a++) {
            array[504] = (byte)a;
            if (sha1_32(array) == -1039003276) break;
        }
        for (int a = 36; a < 42; a++) {
            array[505] = (byte)a;
            if (sha1_32(array) == -495785987) break;
        }
        for (int a = -38; a < -12; a++) {
            array[506] = (byte)a;
            if (sha1_32(array) == -552378548) break;
        }
        for (int a = -24; a < 0; a++) {
            array[507] = (byte)a;
            if (sha1_32(array) == -1668586248) break;
        }
        for (int a = 43; a < 55; a++) {
            array[508] = (byte)a;
            if (sha1_32(array) == -1476659688) break;
        }
        for (int a = -47; a < -33; a++) {
            array[509] = (byte)a;
            if (sha1_32(array) == -365258449) break;
        }
        for (int a = -29; a < -19; a++) {
            array[510] = (byte)a;
            if (sha1_32(array) == -1079902503) break;
        }
        for (int a = 105; a < 117; a++) {
            array[511] = (byte)a;
            if (sha1_32(array) == 1780487475) break;
        }
        for (int a = -125; a < -101; a++) {
            array[512] = (byte)a;
            if (sha1_32(array) == 1470389889) break;
        }
        for (int a = 63; a < 70; a++) {
            array[513] = (byte)a;
            if (sha1_32(array) == 1933067162) break;
        }
        for (int a = -68; a < -63; a++) {
            array[514] = (byte)a;
            if (sha1_32(array) == 778545115) break;
        }
        // Four candidates, -128 to -125.
        for (int a = -128; a < -124; a++) {
            array[515] = (byte)a;
            if (sha1_32(array) == 1057174047) break;
        }
        for (int a = -103; a < -74; a++) {
            array[516] = (byte)a;
            if (sha1_32(array) == 2129048373) break;
        }
        for (int a = 76; a < 102; a++) {
            array[517] = (byte)a;
            if (sha1_32(array) == -1489869432) break;
        }
        for (int a = -114; a < -100; a++) {
            array[518] = (byte)a;
            if (sha1_32(array) == 435451776) break;
        }
        for (int a = 33; a < 57; a++) {
            array[519] = (byte)a;
            if (sha1_32(array) == 187604781) break;
        }
        for (int a = -68; a < -50; a++) {
            array[520] = (byte)a;
            if (sha1_32(array) == 1961905978) break;
        }
        for (int a = 24; a < 53; a++) {
            array[521] = (byte)a;
            if (sha1_32(array) == 389779769) break;
        }
        for (int a = 83; a < 98; a++) {
            array[522] = (byte)a;
            if (sha1_32(array) == 2066389712) break;
        }
        for (int a = -83; a < -67; a++) {
            array[523] = (byte)a;
            if (sha1_32(array) == 127869115) break;
        }
        for (int a = -25; a < -17; a++) {
            array[524] = (byte)a;
            if (sha1_32(array) == 2134824369) break;
        }
        for (int a = -128; a < -106; a++) {
            array[525] = (byte)a;
            if (sha1_32(array) == 1921435454) break;
        }
        for (int a = -31; a < -8; a++) {
            array[526] = (byte)a;
            if (sha1_32(array) == 1353797452) break;
        }
        for (int a = 5; a < 19; a++) {
            array[527] = (byte)a;
            if (sha1_32(array) == -200105920) break;
        }
        for (int a = -101; a < -87; a++) {
            array[528] = (byte)a;
            if (sha1_32(array) == -189305191) break;
        }
        for (int a = 87; a < 114; a++) {
            array[529] = (byte)a;
            if (sha1_32(array) == 201739149) break;
        }
        for (int a = -9; a < 17; a++) {
            array[530] = (byte)a;
            if (sha1_32(array) == -2136601416) break;
        }
        for (int a = -4; a < 6; a++) {
            array[531] = (byte)a;
            if (sha1_32(array) == -25191824) break;
        }
        for (int a = -21; a < -4; a++) {
            array[532] = (byte)a;
            if (sha1_32(array) == 866490628) break;
        }
        for (int a = -44; a < -23; a++) {
            array[533] = (byte)a;
            if (sha1_32(array) == -1546935699) break;
        }
        for (int a = -92; a < -72; a++) {
            array[534] = (byte)a;
            if (sha1_32(array) == 1696712660) break;
        }
        for (int a = 34; a < 45; a++) {
            array[535] = (byte)a;
            if (sha1_32(array) == -1437141226) break;
        }
        for (int a = -89; a < -70; a++) {
            array[536] = (byte)a;
            if (sha1_32(array) == 1909803580) break;
        }
        for (int a = -13; a < 5; a++) {
            array[537] = (byte)a;
            if (sha1_32(array) == 348705735) break;
        }
        for (int a = -117; a < -105; a++) {
            array[538] = (byte)a;
            if (sha1_32(array) == 1483709510) break;
        }
        for (int a = 56; a < 73; a++) {
            array[539] = (byte)a;
            if (sha1_32(array) == -1884625138) break;
        }
        for (int a = 93; a < 118; a++) {
            array[540] = (byte)a;
            if (sha1_32(array) == 1304615244) break;
        }
        for (int a = -124; a < -112; a++) {
            array[541] = (byte)a;
            if (sha1_32(array) == -63414251) break;
        }
        for (int a = 2; a < 7; a++) {
            array[542] = (byte)a;
            if (sha1_32(array) == -780004435) break;
        }
        for (int a = -65; a < -56; a++) {
            array[543] = (byte)a;
            if (sha1_32(array) == 1756232791) break;
        }
        // Three candidates, -128 to -126.
        for (int a = -128; a < -125; a++) {
            array[544] = (byte)a;
            if (sha1_32(array) == 44280163) break;
        }
        for (int a = -80; a < -57; a++) {
            array[545] = (byte)a;
            if (sha1_32(array) == -1668567482) break;
        }
        for (int a = 108; a < 128; a++) {
            array[546] = (byte)a;
            if (sha1_32(array) == 398291303) break;
        }
        for (int a = 53; a < 66; a++) {
            array[547] = (byte)a;
            if (sha1_32(array) == 1414605694) break;
        }
        for (int a = 99; a < 116; a++) {
            array[548] = (byte)a;
            if (sha1_32(array) == 2035852160) break;
        }
        for (int a = 72; a < 90; a++) {
            array[549] = (byte)a;
            if (sha1_32(array) == -1550410581) break;
        }
        for (int a = -126; a < -111; a++) {
            array[550] = (byte)a;
            if (sha1_32(array) == 1156295519) break;
        }
        for (int a = 43; a < 63; a++) {
            array[551] = (byte)a;
            if (sha1_32(array) == -1926305740) break;
        }
        for (int a = 89; a < 103; a++) {
            array[552] = (byte)a;
            if (sha1_32(array) == 1594352646) break;
        }
        for (int a = -70; a < -54; a++) {
            array[553] = (byte)a;
            if (sha1_32(array) == 561429839) break;
        }
        for (int a = -63; a < -47; a++) {
            array[554] = (byte)a;
            if (sha1_32(array) == 1729607599) break;
        }
        for (int a = -12; a < 10; a++) {
            array[555] = (byte)a;
            if (sha1_32(array) == 906649431) break;
        }
        for (int a = 4; a < 29; a++) {
            array[556] = (byte)a;
            if (sha1_32(array) == -262372557) break;
        }
        for (int a = -116; a < -98; a++) {
            array[557] = (byte)a;
            if (sha1_32(array) == -1713956064) break;
        }
        for (int a = -59; a < -32; a++) {
            array[558] = (byte)a;
            if (sha1_32(array) == 38178509) break;
        }
        for (int a = 61; a < 76; a++) {
            array[559] = (byte)a;
            if (sha1_32(array) == 1253199627) break;
        }
        for (int a = 115; a < 122; a++) {
            array[560] = (byte)a;
            if (sha1_32(array) == 304815567) break;
        }
        for (int a = -21; a < -7; a++) {
            array[561] = (byte)a;
            if (sha1_32(array) == -734761103) break;
        }
        for (int a = -102; a < -89; a++) {
            array[562] = (byte)a;
            if (sha1_32(array) == 229167005) break;
        }
        for (int a = -73; a < -45; a++) {
            array[563] = (byte)a;
            if (sha1_32(array) == 854683652) break;
        }
        for (int a = -74; a < -51; a++) {
            array[564] = (byte)a;
            if (sha1_32(array) == -1801471956) break;
        }
        for (int a = 61; a < 77; a++) {
            array[565] = (byte)a;
            if (sha1_32(array) == 1122197969) break;
        }
        for (int a = 20; a < 32; a++) {
            array[566] = (byte)a;
            if (sha1_32(array) == -653003972) break;
        }
        for (int a = 73; a < 87; a++) {
            array[567] = (byte)a;
            if (sha1_32(array) == -743251822) break;
        }
        for (int a = -59; a < -39; a++) {
            array[568] = (byte)a;
            if (sha1_32(array) == 670014107) break;
        }
        for (int a = -97; a < -83; a++) {
            array[569] = (byte)a;
            if (sha1_32(array) == 1325348879) break;
        }
        for (int a = -115; a < -95; a++) {
            array[570] = (byte)a;
            if (sha1_32(array) == 957104282) break;
        }
        for (int a = 85; a < 100; a++) {
            array[571] = (byte)a;
            if (sha1_32(array) == 102409334) break;
        }
        for (int a = -42; a < -33; a++) {
            array[572] = (byte)a;
            if (sha1_32(array) == -64279117) break;
        }
        for (int a = -73; a < -48; a++) {
            array[573] = (byte)a;
            if (sha1_32(array) == 1817700313) break;
        }
        for (int a = -117; a < -106; a++) {
            array[574] = (byte)a;
            if (sha1_32(array) == 150866418) break;
        }
        for (int a = -92; a < -78; a++) {
            array[575] = (byte)a;
            if (sha1_32(array) == 2018024434) break;
        }
        for (int a = -81; a < -58; a++) {
            array[576] = (byte)a;
            if (sha1_32(array) == 454067989) break;
        }
        for (int a = 35; a < 51; a++) {
            array[577] = (byte)a;
            if (sha1_32(array) == 1007309510) break;
        }
        for (int a = -95; a < -69; a++) {
            array[578] = (byte)a;
            if (sha1_32(array) == -1185359210) break;
        }
        for (int a = -62; a < -44; a++) {
            array[579] = (byte)a;
            if (sha1_32(array) == -698933457) break;
        }
        for (int a = 97; a < 122; a++) {
            array[580] = (byte)a;
            if (sha1_32(array) == -1726359944) break;
        }
        for (int a = -83; a < -74; a++) {
            array[581] = (byte)a;
            if (sha1_32(array) == -1790255520) break;
        }
        for (int a = 30; a < 47; a++) {
            array[582] = (byte)a;
            if (sha1_32(array) == 1927896926) break;
        }
        for (int a = 99; a < 111; a++) {
            array[583] = (byte)a;
            if (sha1_32(array) == 1638088048) break;
        }
        for (int a = 54; a < 69; a++) {
            array[584] = (byte)a;
            if (sha1_32(array) == 1513394485) break;
        }
        for (int a = 113; a < 128; a++) {
            array[585] = (byte)a;
            if (sha1_32(array) == -631143270) break;
        }
        for (int a = -69; a < -53; a++) {
            array[586] = (byte)a;
            if (sha1_32(array) == -37303184) break;
        }
        for (int a = -88; a < -81; a++) {
            array[587] = (byte)a;
            if (sha1_32(array) == 441580202) break;
        }
        for (int a = -128; a < -110; a++) {
            array[588] = (byte)a;
            if (sha1_32(array) == 1924163995) break;
        }
        for (int a = -127; a < -112; a++) {
            array[589] = (byte)a;
            if (sha1_32(array) == 1833563346) break;
        }
        for (int a = 103; a < 118; a++) {
            array[590] = (byte)a;
            if (sha1_32(array) == -1312981440) break;
        }
        for (int a = -126; a < -113; a++) {
            array[591] = (byte)a;
            if (sha1_32(array) == -1411509812) break;
        }
        for (int a = 9; a < 28; a++) {
            array[592] = (byte)a;
            if (sha1_32(array) == -302597134) break;
        }
        for (int a = -84; a < -65; a++) {
            array[593] = (byte)a;
            if (sha1_32(array) == -818645788) break;
        }
        for (int a = -21; a < -9; a++) {
            array[594] = (byte)a;
            if (sha1_32(array) == -1173815105) break;
        }
        for (int a = 84; a < 108; a++) {
            array[595] = (byte)a;
            if (sha1_32(array) == 2120374553) break;
        }
        for (int a = -36; a < -19; a++) {
            array[596] = (byte)a;
            if (sha1_32(array) == -1081411303) break;
        }
        for (int a = -13; a < 2; a++) {
            array[597] = (byte)a;
            if (sha1_32(array) == -1706456864) break;
        }
        for (int a = 75; a < 96; a++) {
            array[598] = (byte)a;
            if (sha1_32(array) == -1527066267) break;
        }
        for (int a = 97; a < 111; a++) {
            array[599] = (byte)a;
            if (sha1_32(array) == -343181205) break;
        }
        for (int a = 119; a < 128; a++) {
            array[600] = (byte)a;
            if (sha1_32(array) == -1314208777) break;
        }
        for (int a = 22; a < 44; a++) {
            array[601] = (byte)a;
            if (sha1_32(array) == 636448353) break;
        }
        // Twenty-nine candidates, 54 to 82.
        for (int a = 54; a < 83; a++) {
            array[602] = (byte)a;
            if (sha1_32(array) == -1829253652) break;
        }
        for (int a = -52; a < -39; a++) {
            array[603] = (byte)a;
            if (sha1_32(array) == -485754319) break;
        }
        for (int a = -10; a < 8; a++) {
            array[604] = (byte)a;
            if (sha1_32(array) == -736629211) break;
        }
        for (int a = -9; a < -2; a++) {
            array[605] = (byte)a;
            if (sha1_32(array) == -1011680384) break;
        }
        for (int a = -128; a < -119; a++) {
            array[606] = (byte)a;
            if (sha1_32(array) == -1772157420) break;
        }
        for (int a = -95; a < -75; a++) {
            array[607] = (byte)a;
            if (sha1_32(array) == -993588371) break;
        }
        // Two candidates, -10 and -9.
        for (int a = -10; a < -8; a++) {
            array[608] = (byte)a;
            if (sha1_32(array) == -1869800790) break;
        }
        for (int a = 50; a < 69; a++) {
            array[609] = (byte)a;
            if (sha1_32(array) == 1544671941) break;
        }
        // Two candidates, 126 and 127, the two highest signed byte values.
        for (int a = 126; a < 128; a++) {
            array[610] = (byte)a;
            if (sha1_32(array) == -1462867411) break;
        }
        // Thirty-one candidates, -49 to -19.
        for (int a = -49; a < -18; a++) {
            array[611] = (byte)a;
            if (sha1_32(array) == -2000303809) break;
        }
        for (int a = -118; a < -114; a++) {
            array[612] = (byte)a;
            if (sha1_32(array) == -2022767967) break;
        }
        for (int a = 78; a < 91; a++) {
            array[613] = (byte)a;
            if (sha1_32(array) == 931987229) break;
        }
        for (int a = -8; a < 18; a++) {
            array[614] = (byte)a;
            if (sha1_32(array) == 785839807) break;
        }
        for (int a = 110; a < 127; a++) {
            array[615] = (byte)a;
            if (sha1_32(array) == 299181211) break;
        }
        for (int a = -39; a < -13; a++) {
            array[616] = (byte)a;
            if (sha1_32(array) == 288417960) break;
        }
        for (int a = 19; a < 36; a++) {
            array[617] = (byte)a;
            if (sha1_32(array) == -1733976647) break;
        }
        for (int a = 78; a < 99; a++) {
            array[618] = (byte)a;
            if (sha1_32(array) == -1839375189) break;
        }
        for (int a = 37; a < 49; a++) {
            array[619] = (byte)a;
            if (sha1_32(array) == -1235215294) break;
        }
        for (int a = -71; a < -59; a++) {
            array[620] = (byte)a;
            if (sha1_32(array) == -524290923) break;
        }
        for (int a = -88; a < -76; a++) {
            array[621] = (byte)a;
            if (sha1_32(array) == -1367161201) break;
        }
        for (int a = 105; a < 128; a++) {
            array[622] = (byte)a;
            if (sha1_32(array) == -1923281153) break;
        }
        for (int a = -56; a < -31; a++) {
            array[623] = (byte)a;
            if (sha1_32(array) == -1659810042) break;
        }
        for (int a = 24; a < 39; a++) {
            array[624] = (byte)a;
            if (sha1_32(array) == -941542838) break;
        }
        for (int a = -111; a < -88; a++) {
            array[625] = (byte)a;
            if (sha1_32(array) == 1258357479) break;
        }
        for (int a = 55; a < 77; a++) {
            array[626] = (byte)a;
            if (sha1_32(array) == 198928664) break;
        }
        for (int a = 34; a < 47; a++) {
            array[627] = (byte)a;
            if (sha1_32(array) == 539829795) break;
        }
        for (int a = 63; a < 85; a++) {
            array[628] = (byte)a;
            if (sha1_32(array) == 1711429439) break;
        }
        for (int a = -96; a < -79; a++) {
            array[629] = (byte)a;
            if (sha1_32(array) == 1460882032) break;
        }
        for (int a = 26; a < 46; a++) {
            array[630] = (byte)a;
            if (sha1_32(array) == 1721418354) break;
        }
        // Its target literal matches the loop above. The first of -9 to 10 whose prefix matches is
        // kept; otherwise array[631] is 10.
        for (int a = -9; a < 11; a++) {
            array[631] = (byte)a;
            if (sha1_32(array) == 1721418354) break;
        }
        for (int a = -107; a < -89; a++) {
            array[632] = (byte)a;
            if (sha1_32(array) == -88890429) break;
        }
        for (int a = 93; a < 107; a++) {
            array[633] = (byte)a;
            if (sha1_32(array) == 1202749993) break;
        }
        for (int a = -106; a < -91; a++) {
            array[634] = (byte)a;
            if (sha1_32(array) == -1513467069) break;
        }
        for (int a = 14; a < 30; a++) {
            array[635] = (byte)a;
            if (sha1_32(array) == -1081097823) break;
        }
        for (int a = 59; a < 78; a++) {
            array[636] = (byte)a;
            if (sha1_32(array) == -808754716) break;
        }
        // Two candidates, -31 and -30.
        for (int a = -31; a < -29; a++) {
            array[637] = (byte)a;
            if (sha1_32(array) == -1836617307) break;
        }
        for (int a = -5; a < 5; a++) {
            array[638] = (byte)a;
            if (sha1_32(array) == 1344511710) break;
        }
        for (int a = 59; a < 73; a++) {
            array[639] = (byte)a;
            if (sha1_32(array) == -1976408039) break;
        }
        for (int a = -94; a < -70; a++) {
            array[640] = (byte)a;
            if (sha1_32(array) == 1838804868) break;
        }
        for (int a = 44; a < 59; a++) {
            array[641] = (byte)a;
            if (sha1_32(array) == -823044349) break;
        }
        for (int a = 4; a < 19; a++) {
            array[642] = (byte)a;
            if (sha1_32(array) == -223819604) break;
        }
        for (int a = 81; a < 93; a++) {
            array[643] = (byte)a;
            if (sha1_32(array) == -1608944911) break;
        }
        for (int a = 92; a < 117; a++) {
            array[644] = (byte)a;
            if (sha1_32(array) == 183796885) break;
        }
        for (int a = -109; a < -100; a++) {
            array[645] = (byte)a;
            if (sha1_32(array) == 600798459) break;
        }
        for (int a = 8; a < 22; a++) {
            array[646] = (byte)a;
            if (sha1_32(array) == 583574782) break;
        }
        for (int a = -57; a < -43; a++) {
            array[647] = (byte)a;
            if (sha1_32(array) == 1296007915) break;
        }
        for (int a = -36; a < -20; a++) {
            array[648] = (byte)a;
            if (sha1_32(array) == -1459761885) break;
        }
        for (int a = 13; a < 21; a++) {
            array[649] = (byte)a;
            if (sha1_32(array) == 1827326126) break;
        }
        for (int a = -128; a < -104; a++) {
            array[650] = (byte)a;
            if (sha1_32(array) == -1556225762) break;
        }
        for (int a = 96; a < 115; a++) {
            array[651] = (byte)a;
            if (sha1_32(array) == -743892890) break;
        }
        for (int a = 111; a < 128; a++) {
            array[652] = (byte)a;
            if (sha1_32(array) == -653314877) break;
        }
        for (int a = 9; a < 14; a++) {
            array[653] = (byte)a;
            if (sha1_32(array) == -1646862107) break;
        }
        for (int a = 102; a < 118; a++) {
            array[654] = (byte)a;
            if (sha1_32(array) == 666090975) break;
        }
        for (int a = -82; a < -71; a++) {
            array[655] = (byte)a;
            if (sha1_32(array) == -637481623) break;
        }
        for (int a = 81; a < 106; a++) {
            array[656] = (byte)a;
            if (sha1_32(array) == 296634754) break;
        }
        for (int a = 79; a < 91; a++) {
            array[657] = (byte)a;
            if (sha1_32(array) == 565585611) break;
        }
        for (int a = -2; a < 13; a++) {
            array[658] = (byte)a;
            if (sha1_32(array) == -732553771) break;
        }
        for (int a = 60; a < 69; a++) {
            array[659] = (byte)a;
            if (sha1_32(array) == 702710415) break;
        }
        for (int a = 69; a < 80; a++) {
            array[660] = (byte)a;
            if (sha1_32(array) == -220297604) break;
        }
        for (int a = 58; a < 76; a++) {
            array[661] = (byte)a;
            if (sha1_32(array) == -68149222) break;
        }
        for (int a = -82; a < -62; a++) {
            array[662] = (byte)a;
            if (sha1_32(array) == 92408971) break;
        }
        // Twenty-nine candidates, -128 to -100.
        for (int a = -128; a < -99; a++) {
            array[663] = (byte)a;
            if (sha1_32(array) == -1131202183) break;
        }
        for (int a = 54; a < 83; a++) {
            array[664] = (byte)a;
            if (sha1_32(array) == 21423495) break;
        }
        for (int a = 105; a < 119; a++) {
            array[665] = (byte)a;
            if (sha1_32(array) == 194252788) break;
        }
        for (int a = 44; a < 63; a++) {
            array[666] = (byte)a;
            if (sha1_32(array) == -136375260) break;
        }
        for (int a = -54; a < -44; a++) {
            array[667] = (byte)a;
            if (sha1_32(array) == -2031603529) break;
        }
        for (int a = 30; a < 43; a++) {
            array[668] = (byte)a;
            if (sha1_32(array) == 2031109432) break;
        }
        for (int a = -111; a < -99; a++) {
            array[669] = (byte)a;
            if (sha1_32(array) == -314769403) break;
        }
        for (int a = 100; a < 124; a++) {
            array[670] = (byte)a;
            if (sha1_32(array) == 1929943741) break;
        }
        for (int a = -14; a < 0; a++) {
            array[671] = (byte)a;
            if (sha1_32(array) == -1399532576) break;
        }
        // Three candidates, -113 to -111.
        for (int a = -113; a < -110; a++) {
            array[672] = (byte)a;
            if (sha1_32(array) == 1602525661) break;
        }
        for (int a = -80; a < -60; a++) {
            array[673] = (byte)a;
            if (sha1_32(array) == -1269140215) break;
        }
        for (int a = 66; a < 85; a++) {
            array[674] = (byte)a;
            if (sha1_32(array) == 23744111) break;
        }
        for (int a = 7; a < 24; a++) {
            array[675] = (byte)a;
            if (sha1_32(array) == 443954132) break;
        }
        for (int a = 99; a < 104; a++) {
            array[676] = (byte)a;
            if (sha1_32(array) == -224474854) break;
        }
        for (int a = 98; a < 127; a++) {
            array[677] = (byte)a;
            if (sha1_32(array) == 1256702892) break;
        }
        for (int a = 103; a < 117; a++) {
            array[678] = (byte)a;
            if (sha1_32(array) == -1730961278) break;
        }
        for (int a = -19; a < 5; a++) {
            array[679] = (byte)a;
            if (sha1_32(array) == -1058143570) break;
        }
        for (int a = 27; a < 36; a++) {
            array[680] = (byte)a;
            if (sha1_32(array) == 1623800503) break;
        }
        for (int a = 28; a < 37; a++) {
            array[681] = (byte)a;
            if (sha1_32(array) == 1359070319) break;
        }
        for (int a = -112; a < -107; a++) {
            array[682] = (byte)a;
            if (sha1_32(array) == -328377428) break;
        }
        for (int a = 21; a < 31; a++) {
            array[683] = (byte)a;
            if (sha1_32(array) == 1388705080) break;
        }
        for (int a = 8; a < 31; a++) {
            array[684] = (byte)a;
            if (sha1_32(array) == -1032614203) break;
        }
        for (int a = -67; a < -63; a++) {
            array[685] = (byte)a;
            if (sha1_32(array) == 433201854) break;
        }
        for (int a = 74; a < 81; a++) {
            array[686] = (byte)a;
            if (sha1_32(array) == -707713951) break;
        }
        for (int a = -14; a < 4; a++) {
            array[687] = (byte)a;
            if (sha1_32(array) == 135364437) break;
        }
        for (int a = -98; a < -81; a++) {
            array[688] = (byte)a;
            if (sha1_32(array) == -519894014) break;
        }
        for (int a = 87; a < 107; a++) {
            array[689] = (byte)a;
            if (sha1_32(array) == -323053911) break;
        }
        for (int a = 80; a < 95; a++) {
            array[690] = (byte)a;
            if (sha1_32(array) == 1371984026) break;
        }
        for (int a = -116; a < -94; a++) {
            array[691] = (byte)a;
            if (sha1_32(array) == 1636162646) break;
        }
        for (int a = 95; a < 118; a++) {
            array[692] = (byte)a;
            if (sha1_32(array) == 1730780079) break;
        }
        for (int a = -128; a < -103; a++) {
            array[693] = (byte)a;
            if (sha1_32(array) == 52988192) break;
        }
        for (int a = -33; a < -16; a++) {
            array[694] = (byte)a;
            if (sha1_32(array) == -2098785672) break;
        }
        // Four candidates, 124 to 127.
        for (int a = 124; a < 128; a++) {
            array[695] = (byte)a;
            if (sha1_32(array) == 1733090512) break;
        }
        for (int a = 0; a < 15; a++) {
            array[696] = (byte)a;
            if (sha1_32(array) == -865082747) break;
        }
        for (int a = -76; a < -69; a++) {
            array[697] = (byte)a;
            if (sha1_32(array) == 994997845) break;
        }
        for (int a = 79; a < 92; a++) {
            array[698] = (byte)a;
            if (sha1_32(array) == -372051817) break;
        }
        for (int a = 115; a < 128; a++) {
            array[699] = (byte)a;
            if (sha1_32(array) == -488182728) break;
        }
        for (int a = -64; a < -43; a++) {
            array[700] = (byte)a;
            if (sha1_32(array) == -2053686768) break;
        }
        for (int a = -128; a < -111; a++) {
            array[701] = (byte)a;
            if (sha1_32(array) == -741481522) break;
        }
        // Single candidate 88, so array[702] is 88 after this loop regardless of the comparison.
        for (int a = 88; a < 89; a++) {
            array[702] = (byte)a;
            if (sha1_32(array) == 1520513530) break;
        }
        for (int a = -30; a < -10; a++) {
            array[703] = (byte)a;
            if (sha1_32(array) == -2009721005) break;
        }
        for (int a = 91; a < 113; a++) {
            array[704] = (byte)a;
            if (sha1_32(array) == -1578402859) break;
        }
        for (int a = -1; a < 4; a++) {
            array[705] = (byte)a;
            if (sha1_32(array) == 2032422371) break;
        }
        for (int a = 72; a < 87; a++) {
            array[706] = (byte)a;
            if (sha1_32(array) == 1109537924) break;
        }
        for (int a = 103; a < 113; a++) {
            array[707] = (byte)a;
            if (sha1_32(array) == 1857313376) break;
        }
        for (int a = -35; a < -19; a++) {
            array[708] = (byte)a;
            if (sha1_32(array) == 1645516938) break;
        }
        for (int a = 78; a < 98; a++) {
            array[709] = (byte)a;
            if (sha1_32(array) == 1016966959) break;
        }
        for (int a = 58; a < 73; a++) {
            array[710] = (byte)a;
            if (sha1_32(array) == -74786770) break;
        }
        for (int a = -19; a < 9; a++) {
            array[711] = (byte)a;
            if (sha1_32(array) == 1488710863) break;
        }
        for (int a = 30; a < 40; a++) {
            array[712] = (byte)a;
            if (sha1_32(array) == -254684204) break;
        }
        for (int a = -128; a < -120; a++) {
            array[713] = (byte)a;
            if (sha1_32(array) == 981378466) break;
        }
        for (int a = 88; a < 99; a++) {
            array[714] = (byte)a;
            if (sha1_32(array) == -1140118944) break;
        }
        for (int a = 21; a < 28; a++) {
            array[715] = (byte)a;
            if (sha1_32(array) == -1061183560) break;
        }
        for (int a = 106; a < 126; a++) {
            array[716] = (byte)a;
            if (sha1_32(array) == 1393653957) break;
        }
        for (int a = -91; a < -72; a++) {
            array[717] = (byte)a;
            if (sha1_32(array) == -14002318) break;
        }
        for (int a = 93; a < 124; a++) {
            array[718] = (byte)a;
            if (sha1_32(array) == 548413708) break;
        }
        for (int a = -28; a < -11; a++) {
            array[719] = (byte)a;
            if (sha1_32(array) == 2113802803) break;
        }
        for (int a = -51; a < -34; a++) {
            array[720] = (byte)a;
            if (sha1_32(array) == -24360293) break;
        }
        for (int a = -87; a < -74; a++) {
            array[721] = (byte)a;
            if (sha1_32(array) == -2117369724) break;
        }
        for (int a = 45; a < 55; a++) {
            array[722] = (byte)a;
            if (sha1_32(array) == -656369908) break;
        }
        for (int a = 121; a < 128; a++) {
            array[723] = (byte)a;
            if (sha1_32(array) == -924228779) break;
        }
        for (int a = 75; a < 96; a++) {
            array[724] = (byte)a;
            if (sha1_32(array) == -2032682055) break;
        }
        for (int a = -26; a < -5; a++) {
            array[725] = (byte)a;
            if (sha1_32(array) == 1181158484) break;
        }
        for (int a = -42; a < -20; a++) {
            array[726] = (byte)a;
            if (sha1_32(array) == 1596660376) break;
        }
        for (int a = -73; a < -43; a++) {
            array[727] = (byte)a;
            if (sha1_32(array) == 42310923) break;
        }
        for (int a = 7; a < 12; a++) {
            array[728] = (byte)a;
            if (sha1_32(array) == 946637501) break;
        }
        for (int a = 79; a < 90; a++) {
            array[729] = (byte)a;
            if (sha1_32(array) == -1068348825) break;
        }
        for (int a = 97; a < 121; a++) {
            array[730] = (byte)a;
            if (sha1_32(array) == -1622950620) break;
        }
        for (int a = 48; a < 56; a++) {
            array[731] = (byte)a;
            if (sha1_32(array) == 272847513) break;
        }
        for (int a = 110; a < 125; a++) {
            array[732] = (byte)a;
            if (sha1_32(array) == -1190614111) break;
        }
        for (int a = -15; a < 11; a++) {
            array[733] = (byte)a;
            if (sha1_32(array) == -467338796) break;
        }
        for (int a = -62; a < -48; a++) {
            array[734] = (byte)a;
            if (sha1_32(array) == -1024344034) break;
        }
        for (int a = -44; a < -25; a++) {
            array[735] = (byte)a;
            if (sha1_32(array) == -1084469388) break;
        }
        for (int a = 95; a < 112; a++) {
            array[736] = (byte)a;
            if (sha1_32(array) == 1839132280) break;
        }
        for (int a = 113; a < 123; a++) {
            array[737] = (byte)a;
            if (sha1_32(array) == 85182134) break;
        }
        for (int a = -117; a < -112; a++) {
            array[738] = (byte)a;
            if (sha1_32(array) == 1753482195) break;
        }
        for (int a = 116; a < 128; a++) {
            array[739] = (byte)a;
            if (sha1_32(array) == 1501435533) break;
        }
        for (int a = 31; a < 42; a++) {
            array[740] = (byte)a;
            if (sha1_32(array) == -2114778457) break;
        }
        for (int a = 108; a < 124; a++) {
            array[741] = (byte)a;
            if (sha1_32(array) == 1007022486) break;
        }
        for (int a = 71; a < 91; a++) {
            array[742] = (byte)a;
            if (sha1_32(array) == 7758210) break;
        }
        for (int a = 11; a < 36; a++) {
            array[743] = (byte)a;
            if (sha1_32(array) == 1082869797) break;
        }
        for (int a = -34; a < -16; a++) {
            array[744] = (byte)a;
            if (sha1_32(array) == 207831063) break;
        }
        for (int a = -117; a < -102; a++) {
            array[745] = (byte)a;
            if (sha1_32(array) == -177207670) break;
        }
        for (int a = 19; a < 34; a++) {
            array[746] = (byte)a;
            if (sha1_32(array) == -1109236521) break;
        }
        for (int a = -36; a < -15; a++) {
            array[747] = (byte)a;
            if (sha1_32(array) == -172082117) break;
        }
        for (int a = -31; a < -6; a++) {
            array[748] = (byte)a;
            if (sha1_32(array) == -948749518) break;
        }
        for (int a = 14; a < 29; a++) {
            array[749] = (byte)a;
            if (sha1_32(array) == -2019368597) break;
        }
        for (int a = -46; a < -30; a++) {
            array[750] = (byte)a;
            if (sha1_32(array) == 1063798501) break;
        }
        for (int a = -70; a < -64; a++) {
            array[751] = (byte)a;
            if (sha1_32(array) == 498216017) break;
        }
        for (int a = 81; a < 104; a++) {
            array[752] = (byte)a;
            if (sha1_32(array) == -830815475) break;
        }
        for (int a = -113; a < -100; a++) {
            array[753] = (byte)a;
            if (sha1_32(array) == -797427158) break;
        }
        for (int a = -126; a < -99; a++) {
            array[754] = (byte)a;
            if (sha1_32(array) == 1920176885) break;
        }
        for (int a = -102; a < -74; a++) {
            array[755] = (byte)a;
            if (sha1_32(array) == 1629224395) break;
        }
        for (int a = -122; a < -116; a++) {
            array[756] = (byte)a;
            if (sha1_32(array) == 1855491926) break;
        }
        for (int a = -84; a < -79; a++) {
            array[757] = (byte)a;
            if (sha1_32(array) == -497942103) break;
        }
        for (int a = 54; a < 72; a++) {
            array[758] = (byte)a;
            if (sha1_32(array) == -702773596) break;
        }
        for (int a = 61; a < 74; a++) {
            array[759] = (byte)a;
            if (sha1_32(array) == -1896350548) break;
        }
        for (int a = -89; a < -66; a++) {
            array[760] = (byte)a;
            if (sha1_32(array) == -311911087) break;
        }
        for (int a = -70; a < -51; a++) {
            array[761] = (byte)a;
            if (sha1_32(array) == 1835941083) break;
        }
        for (int a = 79; a < 87; a++) {
            array[762] = (byte)a;
            if (sha1_32(array) == 1072264607) break;
        }
        for (int a = -72; a < -58; a++) {
            array[763] = (byte)a;
            if (sha1_32(array) == 1768181846) break;
        }
        for (int a = 29; a < 47; a++) {
            array[764] = (byte)a;
            if (sha1_32(array) == -113893684) break;
        }
        for (int a = -85; a < -67; a++) {
            array[765] = (byte)a;
            if (sha1_32(array) == 1545277109) break;
        }
        for (int a = -58; a < -41; a++) {
            array[766] = (byte)a;
            if (sha1_32(array) == -1940915462) break;
        }
        for (int a = -37; a < -20; a++) {
            array[767] = (byte)a;
            if (sha1_32(array) == -1049903568) break;
        }
        // Three candidates, 22 to 24.
        for (int a = 22; a < 25; a++) {
            array[768] = (byte)a;
            if (sha1_32(array) == -229198540) break;
        }
        for (int a = 52; a < 64; a++) {
            array[769] = (byte)a;
            if (sha1_32(array) == -2080024685) break;
        }
        for (int a = 66; a < 89; a++) {
            array[770] = (byte)a;
            if (sha1_32(array) == -2083677749) break;
        }
        for (int a = -98; a < -89; a++) {
            array[771] = (byte)a;
            if (sha1_32(array) == -1503725712) break;
        }
        for (int a = -92; a < -77; a++) {
            array[772] = (byte)a;
            if (sha1_32(array) == 1555523988) break;
        }
        for (int a = -47; a < -32; a++) {
            array[773] = (byte)a;
            if (sha1_32(array) == -790220384) break;
        }
        for (int a = -35; a < -18; a++) {
            array[774] = (byte)a;
            if (sha1_32(array) == -1744638099) break;
        }
        for (int a = -128; a < -118; a++) {
            array[775] = (byte)a;
            if (sha1_32(array) == 2015377391) break;
        }
        for (int a = 13; a < 27; a++) {
            array[776] = (byte)a;
            if (sha1_32(array) == -1872663018) break;
        }
        for (int a = 9; a < 28; a++) {
            array[777] = (byte)a;
            if (sha1_32(array) == 332670662) break;
        }
        for (int a = -104; a < -88; a++) {
            array[778] = (byte)a;
            if (sha1_32(array) == -77892417) break;
        }
        for (int a = 38; a < 65; a++) {
            array[779] = (byte)a;
            if (sha1_32(array) == -1159900756) break;
        }
        for (int a = 6; a < 14; a++) {
            array[780] = (byte)a;
            if (sha1_32(array) == 1477844434) break;
        }
        for (int a = -97; a < -87; a++) {
            array[781] = (byte)a;
            if (sha1_32(array) == 1481190964) break;
        }
        for (int a = -44; a < -27; a++) {
            array[782] = (byte)a;
            if (sha1_32(array) == 303858145) break;
        }
        for (int a = 120; a < 128; a++) {
            array[783] = (byte)a;
            if (sha1_32(array) == 1681154064) break;
        }
        for (int a = -95; a < -71; a++) {
            array[784] = (byte)a;
            if (sha1_32(array) == -2055863203) break;
        }
        for (int a = 90; a < 103; a++) {
            array[785] = (byte)a;
            if (sha1_32(array) == -387183967) break;
        }
        for (int a = 75; a < 96; a++) {
            array[786] = (byte)a;
            if (sha1_32(array) == 81296930) break;
        }
        for (int a = 42; a < 53; a++) {
            array[787] = (byte)a;
            if (sha1_32(array) == 454714810) break;
        }
        for (int a = -45; a < -37; a++) {
            array[788] = (byte)a;
            if (sha1_32(array) == -964997870) break;
        }
        // Thirty candidates, 88 to 117.
        for (int a = 88; a < 118; a++) {
            array[789] = (byte)a;
            if (sha1_32(array) == -146965868) break;
        }
        for (int a = -111; a < -96; a++) {
            array[790] = (byte)a;
            if (sha1_32(array) == -1089203527) break;
        }
        for (int a = -46; a < -33; a++) {
            array[791] = (byte)a;
            if (sha1_32(array) == 1138404258) break;
        }
        for (int a = -24; a < -14; a++) {
            array[792] = (byte)a;
            if (sha1_32(array) == -347401548) break;
        }
        for (int a = -25; a < -19; a++) {
            array[793] = (byte)a;
            if (sha1_32(array) == 426931701) break;
        }
        for (int a = -108; a < -87; a++) {
            array[794] = (byte)a;
            if (sha1_32(array) == 914056628) break;
        }
        for (int a = -117; a < -104; a++) {
            array[795] = (byte)a;
            if (sha1_32(array) == 925351615) break;
        }
        for (int a = -45; a < -32; a++) {
            array[796] = (byte)a;
            if (sha1_32(array) == -346850323) break;
        }
        for (int a = 10; a < 19; a++) {
            array[797] = (byte)a;
            if (sha1_32(array) == -693421392) break;
        }
        for (int a = 50; a < 70; a++) {
            array[798] = (byte)a;
            if (sha1_32(array) == -1544386898) break;
        }
        for (int a = -47; a < -23; a++) {
            array[799] = (byte)a;
            if (sha1_32(array) == 494437730) break;
        }
        for (int a = -3; a < 20; a++) {
            array[800] = (byte)a;
            if (sha1_32(array) == -1648080167) break;
        }
        for (int a = -79; a < -53; a++) {
            array[801] = (byte)a;
            if (sha1_32(array) == -1486571643) break;
        }
        for (int a = -84; a < -65; a++) {
            array[802] = (byte)a;
            if (sha1_32(array) == -1990158572) break;
        }
        for (int a = 79; a < 93; a++) {
            array[803] = (byte)a;
            if (sha1_32(array) == 1829130495) break;
        }
        for (int a = -38; a < -17; a++) {
            array[804] = (byte)a;
            if (sha1_32(array) == -609473147) break;
        }
        for (int a = 45; a < 64; a++) {
            array[805] = (byte)a;
            if (sha1_32(array) == -758373145) break;
        }
        for (int a = 5; a < 16; a++) {
            array[806] = (byte)a;
            if (sha1_32(array) == -169944621) break;
        }
        for (int a = 19; a < 33; a++) {
            array[807] = (byte)a;
            if (sha1_32(array) == -229040632) break;
        }
        for (int a = -128; a < -112; a++) {
            array[808] = (byte)a;
            if (sha1_32(array) == -204548985) break;
        }
        for (int a = 61; a < 72; a++) {
            array[809] = (byte)a;
            if (sha1_32(array) == 728314774) break;
        }
        for (int a = -104; a < -85; a++) {
            array[810] = (byte)a;
            if (sha1_32(array) == 862637884) break;
        }
        for (int a = -93; a < -72; a++) {
            array[811] = (byte)a;
            if (sha1_32(array) == -706648499) break;
        }
        for (int a = -29; a < -18; a++) {
            array[812] = (byte)a;
            if (sha1_32(array) == -971041123) break;
        }
        for (int a = -97; a < -84; a++) {
            array[813] = (byte)a;
            if (sha1_32(array) == -1791844341) break;
        }
        for (int a = -102; a < -84; a++) {
            array[814] = (byte)a;
            if (sha1_32(array) == -1978355995) break;
        }
        for (int a = -128; a < -116; a++) {
            array[815] = (byte)a;
            if (sha1_32(array) == -688892258) break;
        }
        for (int a = 8; a < 32; a++) {
            array[816] = (byte)a;
            if (sha1_32(array) == -2072364968) break;
        }
        for (int a = 56; a < 72; a++) {
            array[817] = (byte)a;
            if (sha1_32(array) == 946987253) break;
        }
        for (int a = 14; a < 24; a++) {
            array[818] = (byte)a;
            if (sha1_32(array) == 1327897452) break;
        }
        for (int a = 5; a < 27; a++) {
            array[819] = (byte)a;
            if (sha1_32(array) == 637945598) break;
        }
        for (int a = -83; a < -75; a++) {
            array[820] = (byte)a;
            if (sha1_32(array) == 156302686) break;
        }
        for (int a = -80; a < -62; a++) {
            array[821] = (byte)a;
            if (sha1_32(array) == -1174257538) break;
        }
        for (int a = -110; a < -91; a++) {
            array[822] = (byte)a;
            if (sha1_32(array) == -1233318551) break;
        }
        for (int a = -97; a < -87; a++) {
            array[823] = (byte)a;
            if (sha1_32(array) == 1621817702) break;
        }
        for (int a = 94; a < 117; a++) {
            array[824] = (byte)a;
            if (sha1_32(array) == 1227495068) break;
        }
        for (int a = -3; a < 10; a++) {
            array[825] = (byte)a;
            if (sha1_32(array) == 1720078869) break;
        }
        for (int a = 9; a < 34; a++) {
            array[826] = (byte)a;
            if (sha1_32(array) == -830555195) break;
        }
        for (int a = 57; a < 72; a++) {
            array[827] = (byte)a;
            if (sha1_32(array) == -1091829787) break;
        }
        for (int a = -20; a < -2; a++) {
            array[828] = (byte)a;
            if (sha1_32(array) == 1265440456) break;
        }
        for (int a = 105; a < 117; a++) {
            array[829] = (byte)a;
            if (sha1_32(array) == -1362350257) break;
        }
        for (int a = 68; a < 79; a++) {
            array[830] = (byte)a;
            if (sha1_32(array) == -775539984) break;
        }
        for (int a = -85; a < -70; a++) {
            array[831] = (byte)a;
            if (sha1_32(array) == -702805728) break;
        }
        for (int a = 14; a < 35; a++) {
            array[832] = (byte)a;
            if (sha1_32(array) == -2089809583) break;
        }
        for (int a = 51; a < 71; a++) {
            array[833] = (byte)a;
            if (sha1_32(array) == -1035639309) break;
        }
        for (int a = -128; a < -114; a++) {
            array[834] = (byte)a;
            if (sha1_32(array) == -576437307) break;
        }
        for (int a = 12; a < 40; a++) {
            array[835] = (byte)a;
            if (sha1_32(array) == 2047928854) break;
        }
        for (int a = 89; a < 101; a++) {
            array[836] = (byte)a;
            if (sha1_32(array) == -1590282633) break;
        }
        for (int a = 87; a < 109; a++) {
            array[837] = (byte)a;
            if (sha1_32(array) == 1351691059) break;
        }
        for (int a = -8; a < 1; a++) {
            array[838] = (byte)a;
            if (sha1_32(array) == 1944505212) break;
        }
        for (int a = -62; a < -57; a++) {
            array[839] = (byte)a;
            if (sha1_32(array) == -1666180256) break;
        }
        for (int a = 82; a < 88; a++) {
            array[840] = (byte)a;
            if (sha1_32(array) == -493343297) break;
        }
        for (int a = -16; a < -5; a++) {
            array[841] = (byte)a;
            if (sha1_32(array) == 1711766155) break;
        }
        for (int a = 5; a < 21; a++) {
            array[842] = (byte)a;
            if (sha1_32(array) == 194380049) break;
        }
        for (int a = 86; a < 106; a++) {
            array[843] = (byte)a;
            if (sha1_32(array) == -1414042356) break;
        }
        for (int a = 74; a < 96; a++) {
            array[844] = (byte)a;
            if (sha1_32(array) == -2007718356) break;
        }
        for (int a = -6; a < 4; a++) {
            array[845] = (byte)a;
            if (sha1_32(array) == 281042451) break;
        }
        for (int a = 8; a < 23; a++) {
            array[846] = (byte)a;
            if (sha1_32(array) == -1551500604) break;
        }
        for (int a = -126; a < -105; a++) {
            array[847] = (byte)a;
            if (sha1_32(array) == 1868152063) break;
        }
        for (int a = -66; a < -41; a++) {
            array[848] = (byte)a;
            if (sha1_32(array) == 1408118589) break;
        }
        for (int a = 70; a < 86; a++) {
            array[849] = (byte)a;
            if (sha1_32(array) == -252265716) break;
        }
        for (int a = -69; a < -51; a++) {
            array[850] = (byte)a;
            if (sha1_32(array) == -1890879652) break;
        }
        for (int a = 112; a < 123; a++) {
            array[851] = (byte)a;
            if (sha1_32(array) == 160117834) break;
        }
        for (int a = -35; a < -25; a++) {
            array[852] = (byte)a;
            if (sha1_32(array) == 748808483) break;
        }
        // Thirty candidates, -52 to -23.
        for (int a = -52; a < -22; a++) {
            array[853] = (byte)a;
            if (sha1_32(array) == -1406818704) break;
        }
        for (int a = 95; a < 117; a++) {
            array[854] = (byte)a;
            if (sha1_32(array) == 368165447) break;
        }
        for (int a = 77; a < 82; a++) {
            array[855] = (byte)a;
            if (sha1_32(array) == 1598995102) break;
        }
        for (int a = 109; a < 128; a++) {
            array[856] = (byte)a;
            if (sha1_32(array) == 282239876) break;
        }
        for (int a = -16; a < 3; a++) {
            array[857] = (byte)a;
            if (sha1_32(array) == 1157396254) break;
        }
        for (int a = -12; a < -3; a++) {
            array[858] = (byte)a;
            if (sha1_32(array) == 2094115470) break;
        }
        for (int a = 58; a < 82; a++) {
            array[859] = (byte)a;
            if (sha1_32(array) == 443225856) break;
        }
        for (int a = 43; a < 58; a++) {
            array[860] = (byte)a;
            if (sha1_32(array) == -471745014) break;
        }
        for (int a = -81; a < -64; a++) {
            array[861] = (byte)a;
            if (sha1_32(array) == 395976849) break;
        }
        for (int a = -111; a < -88; a++) {
            array[862] = (byte)a;
            if (sha1_32(array) == -985472949) break;
        }
        for (int a = -110; a < -95; a++) {
            array[863] = (byte)a;
            if (sha1_32(array) == -2012383425) break;
        }
        for (int a = -84; a < -63; a++) {
            array[864] = (byte)a;
            if (sha1_32(array) == 493018133) break;
        }
        for (int a = 1; a < 25; a++) {
            array[865] = (byte)a;
            if (sha1_32(array) == 465525516) break;
        }
        for (int a = 87; a < 111; a++) {
            array[866] = (byte)a;
            if (sha1_32(array) == 1877245660) break;
        }
        for (int a = 55; a < 67; a++) {
            array[867] = (byte)a;
            if (sha1_32(array) == -1893136504) break;
        }
        for (int a = 26; a < 38; a++) {
            array[868] = (byte)a;
            if (sha1_32(array) == 1891632334) break;
        }
        for (int a = 108; a < 126; a++) {
            array[869] = (byte)a;
            if (sha1_32(array) == -1079514636) break;
        }
        for (int a = -15; a < -3; a++) {
            array[870] = (byte)a;
            if (sha1_32(array) == -1635332651) break;
        }
        for (int a = 102; a < 127; a++) {
            array[871] = (byte)a;
            if (sha1_32(array) == 1310501719) break;
        }
        for (int a = 47; a < 65; a++) {
            array[872] = (byte)a;
            if (sha1_32(array) == 1280967020) break;
        }
        for (int a = -48; a < -35; a++) {
            array[873] = (byte)a;
            if (sha1_32(array) == -1925581647) break;
        }
        for (int a = 91; a < 110; a++) {
            array[874] = (byte)a;
            if (sha1_32(array) == 1055819834) break;
        }
        for (int a = -117; a < -107; a++) {
            array[875] = (byte)a;
            if (sha1_32(array) == 741594946) break;
        }
        for (int a = -104; a < -80; a++) {
            array[876] = (byte)a;
            if (sha1_32(array) == -1082812218) break;
        }
        for (int a = 100; a < 127; a++) {
            array[877] = (byte)a;
            if (sha1_32(array) == -92079924) break;
        }
        for (int a = -116; a < -101; a++) {
            array[878] = (byte)a;
            if (sha1_32(array) == -1159265190) break;
        }
        for (int a = -104; a < -77; a++) {
            array[879] = (byte)a;
            if (sha1_32(array) == -753544453) break;
        }
        for (int a = 70; a < 84; a++) {
            array[880] = (byte)a;
            if (sha1_32(array) == 875197987) break;
        }
        for (int a = -108; a < -93; a++) {
            array[881] = (byte)a;
            if (sha1_32(array) == 2010036082) break;
        }
        for (int a = -2; a < 19; a++) {
            array[882] = (byte)a;
            if (sha1_32(array) == 64106486) break;
        }
        for (int a = -41; a < -28; a++) {
            array[883] = (byte)a;
            if (sha1_32(array) == -2017188374) break;
        }
        for (int a = 35; a < 49; a++) {
            array[884] = (byte)a;
            if (sha1_32(array) == -1022253884) break;
        }
        for (int a = 59; a < 64; a++) {
            array[885] = (byte)a;
            if (sha1_32(array) == -560313948) break;
        }
        for (int a = -108; a < -92; a++) {
            array[886] = (byte)a;
            if (sha1_32(array) == -803145558) break;
        }
        for (int a = -65; a < -39; a++) {
            array[887] = (byte)a;
            if (sha1_32(array) == 1759231114) break;
        }
        for (int a = 106; a < 128; a++) {
            array[888] = (byte)a;
            if (sha1_32(array) == 424575496) break;
        }
        for (int a = 83; a < 91; a++) {
            array[889] = (byte)a;
            if (sha1_32(array) == -60792730) break;
        }
        for (int a = -24; a < -15; a++) {
            array[890] = (byte)a;
            if (sha1_32(array) == -868382956) break;
        }
        for (int a = 24; a < 36; a++) {
            array[891] = (byte)a;
            if (sha1_32(array) == -87089605) break;
        }
        for (int a = -55; a < -46; a++) {
            array[892] = (byte)a;
            if (sha1_32(array) == -1106233719) break;
        }
        for (int a = -49; a < -31; a++) {
            array[893] = (byte)a;
            if (sha1_32(array) == 1208667721) break;
        }
        for (int a = -28; a < -17; a++) {
            array[894] = (byte)a;
            if (sha1_32(array) == 1248566619) break;
        }
        for (int a = 106; a < 121; a++) {
            array[895] = (byte)a;
            if (sha1_32(array) == 495095204) break;
        }
        for (int a = -9; a < 11; a++) {
            array[896] = (byte)a;
            if (sha1_32(array) == -1184761120) break;
        }
        for (int a = 28; a < 52; a++) {
            array[897] = (byte)a;
            if (sha1_32(array) == 34606189) break;
        }
        for (int a = 15; a < 40; a++) {
            array[898] = (byte)a;
            if (sha1_32(array) == 66706311) break;
        }
        for (int a = -42; a < -28; a++) {
            array[899] = (byte)a;
            if (sha1_32(array) == 1351453892) break;
        }
        for (int a = 73; a < 87; a++) {
            array[900] = (byte)a;
            if (sha1_32(array) == -1223176985) break;
        }
        for (int a = -15; a < -6; a++) {
            array[901] = (byte)a;
            if (sha1_32(array) == 1677584362) break;
        }
        for (int a = 106; a < 121; a++) {
            array[902] = (byte)a;
            if (sha1_32(array) == -859871119) break;
        }
        // Thirty-one candidates, -110 to -80.
        for (int a = -110; a < -79; a++) {
            array[903] = (byte)a;
            if (sha1_32(array) == 1023022510) break;
        }
        for (int a = -77; a < -57; a++) {
            array[904] = (byte)a;
            if (sha1_32(array) == -349040151) break;
        }
        for (int a = -38; a < -29; a++) {
            array[905] = (byte)a;
            if (sha1_32(array) == -680397066) break;
        }
        for (int a = -128; a < -122; a++) {
            array[906] = (byte)a;
            if (sha1_32(array) == 1662782521) break;
        }
        for (int a = 74; a < 86; a++) {
            array[907] = (byte)a;
            if (sha1_32(array) == 1891582166) break;
        }
        for (int a = -38; a < -32; a++) {
            array[908] = (byte)a;
            if (sha1_32(array) == 1416729127) break;
        }
        for (int a = -107; a < -85; a++) {
            array[909] = (byte)a;
            if (sha1_32(array) == 1456761127) break;
        }
        for (int a = 46; a < 61; a++) {
            array[910] = (byte)a;
            if (sha1_32(array) == 1641384338) break;
        }
        for (int a = -50; a < -34; a++) {
            array[911] = (byte)a;
            if (sha1_32(array) == 2069782828) break;
        }
        for (int a = 13; a < 34; a++) {
            array[912] = (byte)a;
            if (sha1_32(array) == 326914839) break;
        }
        for (int a = 40; a < 46; a++) {
            array[913] = (byte)a;
            if (sha1_32(array) == 436266447) break;
        }
        for (int a = 40; a < 58; a++) {
            array[914] = (byte)a;
            if (sha1_32(array) == -38429545) break;
        }
        for (int a = -88; a < -83; a++) {
            array[915] = (byte)a;
            if (sha1_32(array) == 713103288) break;
        }
        for (int a = -110; a < -95; a++) {
            array[916] = (byte)a;
            if (sha1_32(array) == 516269038) break;
        }
        for (int a = -81; a < -57; a++) {
            array[917] = (byte)a;
            if (sha1_32(array) == 1083243506) break;
        }
        for (int a = -99; a < -90; a++) {
            array[918] = (byte)a;
            if (sha1_32(array) == 949393260) break;
        }
        for (int a = -72; a < -54; a++) {
            array[919] = (byte)a;
            if (sha1_32(array) == -1104536272) break;
        }
        // Three candidates, 124 to 126. The exclusive bound 127 keeps the highest byte value out
        // of this range.
        for (int a = 124; a < 127; a++) {
            array[920] = (byte)a;
            if (sha1_32(array) == -1382973930) break;
        }
        for (int a = -52; a < -47; a++) {
            array[921] = (byte)a;
            if (sha1_32(array) == -1807071144) break;
        }
        for (int a = -128; a < -104; a++) {
            array[922] = (byte)a;
            if (sha1_32(array) == -2093249444) break;
        }
        for (int a = 11; a < 17; a++) {
            array[923] = (byte)a;
            if (sha1_32(array) == 1412537693) break;
        }
        for (int a = -25; a < -7; a++) {
            array[924] = (byte)a;
            if (sha1_32(array) == -1178994199) break;
        }
        for (int a = -119; a < -99; a++) {
            array[925] = (byte)a;
            if (sha1_32(array) == -1819430574) break;
        }
        for (int a = -5; a < 10; a++) {
            array[926] = (byte)a;
            if (sha1_32(array) == -1164127158) break;
        }
        for (int a = 80; a < 83; a++) {
            array[927] = (byte)a;
            if (sha1_32(array) == -1513385129) break;
        }
        for (int a = -121; a < -98; a++) {
            array[928] = (byte)a;
            if (sha1_32(array) == -1594962774) break;
        }
        for (int a = 24; a < 38; a++) {
            array[929] = (byte)a;
            if (sha1_32(array) == 314933343) break;
        }
        for (int a = -117; a < -98; a++) {
            array[930] = (byte)a;
            if (sha1_32(array) == 384352132) break;
        }
        for (int a = 14; a < 42; a++) {
            array[931] = (byte)a;
            if (sha1_32(array) == -1356909653) break;
        }
        for (int a = -107; a < -93; a++) {
            array[932] = (byte)a;
            if (sha1_32(array) == 949060860) break;
        }
        for (int a = 104; a < 128; a++) {
            array[933] = (byte)a;
            if (sha1_32(array) == -1365755539) break;
        }
        for (int a = 16; a < 27; a++) {
            array[934] = (byte)a;
            if (sha1_32(array) == 922696092) break;
        }
        for (int a = 101; a < 128; a++) {
            array[935] = (byte)a;
            if (sha1_32(array) == -1051274590) break;
        }
        for (int a = 29; a < 43; a++) {
            array[936] = (byte)a;
            if (sha1_32(array) == 1865115945) break;
        }
        for (int a = 7; a < 36; a++) {
            array[937] = (byte)a;
            if (sha1_32(array) == 1140478148) break;
        }
        for (int a = -125; a < -107; a++) {
            array[938] = (byte)a;
            if (sha1_32(array) == 1317298558) break;
        }
        for (int a = -121; a < -105; a++) {
            array[939] = (byte)a;
            if (sha1_32(array) == -1346690008) break;
        }
        for (int a = -80; a < -60; a++) {
            array[940] = (byte)a;
            if (sha1_32(array) == 1488171293) break;
        }
        for (int a = -33; a < -19; a++) {
            array[941] = (byte)a;
            if (sha1_32(array) == 40994028) break;
        }
        for (int a = -60; a < -39; a++) {
            array[942] = (byte)a;
            if (sha1_32(array) == -1514442088) break;
        }
        for (int a = -124; a < -109; a++) {
            array[943] = (byte)a;
            if (sha1_32(array) == 229809733) break;
        }
        for (int a = -91; a < -83; a++) {
            array[944] = (byte)a;
            if (sha1_32(array) == -1852683331) break;
        }
        for (int a = -2; a < 11; a++) {
            array[945] = (byte)a;
            if (sha1_32(array) == -1199441701) break;
        }
        for (int a = -61; a < -48; a++) {
            array[946] = (byte)a;
            if (sha1_32(array) == -1968415105) break;
        }
        for (int a = -96; a < -91; a++) {
            array[947] = (byte)a;
            if (sha1_32(array) == -1614687842) break;
        }
        for (int a = 4; a < 27; a++) {
            array[948] = (byte)a;
            if (sha1_32(array) == 1563952728) break;
        }
        for (int a = 26; a < 37; a++) {
            array[949] = (byte)a;
            if (sha1_32(array) == 97373643) break;
        }
        for (int a = -15; a < 10; a++) {
            array[950] = (byte)a;
            if (sha1_32(array) == -373727814) break;
        }
        for (int a = 69; a < 80; a++) {
            array[951] = (byte)a;
            if (sha1_32(array) == -147078488) break;
        }
        for (int a = -111; a < -93; a++) {
            array[952] = (byte)a;
            if (sha1_32(array) == -2032754424) break;
        }
        for (int a = -59; a < -51; a++) {
            array[953] = (byte)a;
            if (sha1_32(array) == 41283323) break;
        }
        for (int a = -124; a < -118; a++) {
            array[954] = (byte)a;
            if (sha1_32(array) == -1756427267) break;
        }
        for (int a = -78; a < -62; a++) {
            array[955] = (byte)a;
            if (sha1_32(array) == 796020272) break;
        }
        for (int a = -29; a < -14; a++) {
            array[956] = (byte)a;
            if (sha1_32(array) == -114980308) break;
        }
        for (int a = 105; a < 120; a++) {
            array[957] = (byte)a;
            if (sha1_32(array) == -570481673) break;
        }
        for (int a = 52; a < 70; a++) {
            array[958] = (byte)a;
            if (sha1_32(array) == -282457214) break;
        }
        for (int a = -93; a < -77; a++) {
            array[959] = (byte)a;
            if (sha1_32(array) == 893825157) break;
        }
        // Four candidates, -20 to -17.
        for (int a = -20; a < -16; a++) {
            array[960] = (byte)a;
            if (sha1_32(array) == 545897529) break;
        }
        for (int a = -47; a < -33; a++) {
            array[961] = (byte)a;
            if (sha1_32(array) == -2095069331) break;
        }
        for (int a = 49; a < 60; a++) {
            array[962] = (byte)a;
            if (sha1_32(array) == 1436152369) break;
        }
        for (int a = -26; a < -3; a++) {
            array[963] = (byte)a;
            if (sha1_32(array) == -2141877726) break;
        }
        for (int a = 53; a < 66; a++) {
            array[964] = (byte)a;
            if (sha1_32(array) == -1755170434) break;
        }
        for (int a = 61; a < 84; a++) {
            array[965] = (byte)a;
            if (sha1_32(array) == 1101715824) break;
        }
        for (int a = 86; a < 101; a++) {
            array[966] = (byte)a;
            if (sha1_32(array) == 2032155406) break;
        }
        for (int a = -128; a < -112; a++) {
            array[967] = (byte)a;
            if (sha1_32(array) == 651810908) break;
        }
        for (int a = 45; a < 52; a++) {
            array[968] = (byte)a;
            if (sha1_32(array) == 1727885481) break;
        }
        for (int a = 28; a < 47; a++) {
            array[969] = (byte)a;
            if (sha1_32(array) == 1315547259) break;
        }
        // Three candidates, -23 to -21.
        for (int a = -23; a < -20; a++) {
            array[970] = (byte)a;
            if (sha1_32(array) == -2082771795) break;
        }
        for (int a = 78; a < 88; a++) {
            array[971] = (byte)a;
            if (sha1_32(array) == -2031095998) break;
        }
        for (int a = 102; a < 106; a++) {
            array[972] = (byte)a;
            if (sha1_32(array) == 601338066) break;
        }
        for (int a = -116; a < -95; a++) {
            array[973] = (byte)a;
            if (sha1_32(array) == 1172168704) break;
        }
        for (int a = -57; a < -41; a++) {
            array[974] = (byte)a;
            if (sha1_32(array) == -111582413) break;
        }
        for (int a = -104; a < -83; a++) {
            array[975] = (byte)a;
            if (sha1_32(array) == -411007875) break;
        }
        for (int a = -50; a < -34; a++) {
            array[976] = (byte)a;
            if (sha1_32(array) == -1801591797) break;
        }
        for (int a = 88; a < 94; a++) {
            array[977] = (byte)a;
            if (sha1_32(array) == 1157487471) break;
        }
        for (int a = 59; a < 70; a++) {
            array[978] = (byte)a;
            if (sha1_32(array) == 1373445876) break;
        }
        for (int a = 59; a < 75; a++) {
            array[979] = (byte)a;
            if (sha1_32(array) == 1739107290) break;
        }
        for (int a = 33; a < 61; a++) {
            array[980] = (byte)a;
            if (sha1_32(array) == -862369366) break;
        }
        for (int a = 64; a < 89; a++) {
            array[981] = (byte)a;
            if (sha1_32(array) == 2058011410) break;
        }
        for (int a = -46; a < -29; a++) {
            array[982] = (byte)a;
            if (sha1_32(array) == -553488524) break;
        }
        for (int a = 15; a < 37; a++) {
            array[983] = (byte)a;
            if (sha1_32(array) == 93409231) break;
        }
        for (int a = -80; a < -61; a++) {
            array[984] = (byte)a;
            if (sha1_32(array) == 1139746550) break;
        }
        for (int a = 88; a < 102; a++) {
            array[985] = (byte)a;
            if (sha1_32(array) == -1760099175) break;
        }
        for (int a = 112; a < 128; a++) {
            array[986] = (byte)a;
            if (sha1_32(array) == -479271099) break;
        }
        for (int a = 109; a < 128; a++) {
            array[987] = (byte)a;
            if (sha1_32(array) == 1802975914) break;
        }
        for (int a = -125; a < -107; a++) {
            array[988] = (byte)a;
            if (sha1_32(array) == -951291731) break;
        }
        for (int a = 56; a < 67; a++) {
            array[989] = (byte)a;
            if (sha1_32(array) == 1387627717) break;
        }
        for (int a = -63; a < -47; a++) {
            array[990] = (byte)a;
            if (sha1_32(array) == 132248019) break;
        }
        for (int a = -104; a < -90; a++) {
            array[991] = (byte)a;
            if (sha1_32(array) == -465634634) break;
        }
        for (int a = -70; a < -60; a++) {
            array[992] = (byte)a;
            if (sha1_32(array) == 1218674284) break;
        }
        for (int a = -1; a < 15; a++) {
            array[993] = (byte)a;
            if (sha1_32(array) == 1150591088) break;
        }
        for (int a = 102; a < 123; a++) {
            array[994] = (byte)a;
            if (sha1_32(array) == 238738780) break;
        }
        for (int a = -49; a < -41; a++) {
            array[995] = (byte)a;
            if (sha1_32(array) == 81878323) break;
        }
        for (int a = 39; a < 61; a++) {
            array[996] = (byte)a;
            if (sha1_32(array) == -373015976) break;
        }
        for (int a = 63; a < 82; a++) {
            array[997] = (byte)a;
            if (sha1_32(array) == 861980175) break;
        }
        for (int a = -68; a < -48; a++) {
            array[998] = (byte)a;
            if (sha1_32(array) == -205116374) break;
        }
        for (int a = -84; a < -65; a++) {
            array[999] = (byte)a;
            if (sha1_32(array) == -796377683) break;
        }
        for (int a = -115; a < -96; a++) {
            array[1000] = (byte)a;
            if (sha1_32(array) == -1342137211) break;
        }
        for (int a = 74; a < 80; a++) {
            array[1001] = (byte)a;
            if (sha1_32(array) == 1141998884) break;
        }
        for (int a = 65; a < 93; a++) {
            array[1002] = (byte)a;
            if (sha1_32(array) == 1395447254) break;
        }
        for (int a = -30; a < -7; a++) {
            array[1003] = (byte)a;
            if (sha1_32(array) == 1942342325) break;
        }
        for (int a = -124; a < -108; a++) {
            array[1004] = (byte)a;
            if (sha1_32(array) == -414710036) break;
        }
        for (int a = 67; a < 83; a++) {
            array[1005] = (byte)a;
            if (sha1_32(array) == 1285919064) break;
        }
        for (int a = -57; a < -40; a++) {
            array[1006] = (byte)a;
            if (sha1_32(array) == -433897036) break;
        }
        for (int a = 41; a < 58; a++) {
            array[1007] = (byte)a;
            if (sha1_32(array) == 499644751) break;
        }
        for (int a = -128; a < -113; a++) {
            array[1008] = (byte)a;
            if (sha1_32(array) == -1086095666) break;
        }
        for (int a = 89; a < 100; a++) {
            array[1009] = (byte)a;
            if (sha1_32(array) == 1566147245) break;
        }
        for (int a = -26; a < -3; a++) {
            array[1010] = (byte)a;
            if (sha1_32(array) == -1305307337) break;
        }
        for (int a = -86; a < -80; a++) {
            array[1011] = (byte)a;
            if (sha1_32(array) == 288944211) break;
        }
        for (int a = 32; a < 42; a++) {
            array[1012] = (byte)a;
            if (sha1_32(array) == -1346372339) break;
        }
        for (int a = -107; a < -79; a++) {
            array[1013] = (byte)a;
            if (sha1_32(array) == 598431058) break;
        }
        for (int a = -113; a < -94; a++) {
            array[1014] = (byte)a;
            if (sha1_32(array) == -390823600) break;
        }
        for (int a = 65; a < 90; a++) {
            array[1015] = (byte)a;
            if (sha1_32(array) == 1875192034) break;
        }
        for (int a = -128; a < -120; a++) {
            array[1016] = (byte)a;
            if (sha1_32(array) == -2067571467) break;
        }
        for (int a = -110; a < -103; a++) {
            array[1017] = (byte)a;
            if (sha1_32(array) == 704737806) break;
        }
        for (int a = -40; a < -23; a++) {
            array[1018] = (byte)a;
            if (sha1_32(array) == 1352394554) break;
        }
        for (int a = 78; a < 95; a++) {
            array[1019] = (byte)a;
            if (sha1_32(array) == 2109721201) break;
        }
        for (int a = -55; a < -37; a++) {
            array[1020] = (byte)a;
            if (sha1_32(array) == 216966926) break;
        }
        for (int a = 13; a < 36; a++) {
            array[1021] = (byte)a;
            if (sha1_32(array) == -1947132709) break;
        }
        for (int a = 82; a < 101; a++) {
            array[1022] = (byte)a;
            if (sha1_32(array) == -1764817480) break;
        }
        for (int a = -9; a < -1; a++) {
            array[1023] = (byte)a;
            if (sha1_32(array) == -1300491206) break;
        }
        for (int a = -54; a < -40; a++) {
            array[1024] = (byte)a;
            if (sha1_32(array) == 1929841339) break;
        }
        for (int a = 90; a < 103; a++) {
            array[1025] = (byte)a;
            if (sha1_32(array) == -1997709408) break;
        }
        for (int a = 38; a < 52; a++) {
            array[1026] = (byte)a;
            if (sha1_32(array) == 2144777398) break;
        }
        for (int a = -113; a < -96; a++) {
            array[1027] = (byte)a;
            if (sha1_32(array) == 1742551639) break;
        }
        for (int a = 40; a < 45; a++) {
            array[1028] = (byte)a;
            if (sha1_32(array) == 1269120746) break;
        }
        for (int a = 96; a < 112; a++) {
            array[1029] = (byte)a;
            if (sha1_32(array) == 1365810014) break;
        }
        for (int a = 43; a < 57; a++) {
            array[1030] = (byte)a;
            if (sha1_32(array) == 1715116350) break;
        }
        for (int a = 29; a < 35; a++) {
            array[1031] = (byte)a;
            if (sha1_32(array) == -294627477) break;
        }
        for (int a = 49; a < 63; a++) {
            array[1032] = (byte)a;
            if (sha1_32(array) == 1279269319) break;
        }
        for (int a = -124; a < -103; a++) {
            array[1033] = (byte)a;
            if (sha1_32(array) == -1669175953) break;
        }
        for (int a = 103; a < 123; a++) {
            array[1034] = (byte)a;
            if (sha1_32(array) == 144544794) break;
        }
        for (int a = 87; a < 103; a++) {
            array[1035] = (byte)a;
            if (sha1_32(array) == -1067239763) break;
        }
        for (int a = 32; a < 40; a++) {
            array[1036] = (byte)a;
            if (sha1_32(array) == -657156306) break;
        }
        for (int a = 2; a < 16; a++) {
            array[1037] = (byte)a;
            if (sha1_32(array) == 1754323140) break;
        }
        for (int a = -40; a < -25; a++) {
            array[1038] = (byte)a;
            if (sha1_32(array) == -162098070) break;
        }
        for (int a = -112; a < -96; a++) {
            array[1039] = (byte)a;
            if (sha1_32(array) == -1962634189) break;
        }
        for (int a = -29; a < -17; a++) {
            array[1040] = (byte)a;
            if (sha1_32(array) == 859605735) break;
        }
        for (int a = -72; a < -53; a++) {
            array[1041] = (byte)a;
            if (sha1_32(array) == -1709640780) break;
        }
        for (int a = 69; a < 95; a++) {
            array[1042] = (byte)a;
            if (sha1_32(array) == -1424018462) break;
        }
        for (int a = 31; a < 45; a++) {
            array[1043] = (byte)a;
            if (sha1_32(array) == 1994460756) break;
        }
        for (int a = -68; a < -53; a++) {
            array[1044] = (byte)a;
            if (sha1_32(array) == -742558598) break;
        }
        for (int a = -41; a < -21; a++) {
            array[1045] = (byte)a;
            if (sha1_32(array) == 1042992779) break;
        }
        for (int a = -1; a < 22; a++) {
            array[1046] = (byte)a;
            if (sha1_32(array) == 1193611391) break;
        }
        for (int a = -125; a < -109; a++) {
            array[1047] = (byte)a;
            if (sha1_32(array) == 1068344066) break;
        }
        for (int a = 26; a < 42; a++) {
            array[1048] = (byte)a;
            if (sha1_32(array) == 450421337) break;
        }
        for (int a = -44; a < -29; a++) {
            array[1049] = (byte)a;
            if (sha1_32(array) == 1557022959) break;
        }
        for (int a = -28; a < -20; a++) {
            array[1050] = (byte)a;
            if (sha1_32(array) == -1202190543) break;
        }
        for (int a = -13; a < -4; a++) {
            array[1051] = (byte)a;
            if (sha1_32(array) == 234112092) break;
        }
        for (int a = -37; a < -13; a++) {
            array[1052] = (byte)a;
            if (sha1_32(array) == 721603138) break;
        }
        for (int a = 45; a < 59; a++) {
            array[1053] = (byte)a;
            if (sha1_32(array) == -360664385) break;
        }
        for (int a = 41; a < 57; a++) {
            array[1054] = (byte)a;
            if (sha1_32(array) == -2071533280) break;
        }
        for (int a = 36; a < 53; a++) {
            array[1055] = (byte)a;
            if (sha1_32(array) == -1428887784) break;
        }
        for (int a = 70; a < 94; a++) {
            array[1056] = (byte)a;
            if (sha1_32(array) == -1730552859) break;
        }
        for (int a = 23; a < 45; a++) {
            array[1057] = (byte)a;
            if (sha1_32(array) == -748532523) break;
        }
        for (int a = 56; a < 71; a++) {
            array[1058] = (byte)a;
            if (sha1_32(array) == 1670520453) break;
        }
        for (int a = -16; a < 1; a++) {
            array[1059] = (byte)a;
            if (sha1_32(array) == 1946353724) break;
        }
        for (int a = 9; a < 33; a++) {
            array[1060] = (byte)a;
            if (sha1_32(array) == 1907432571) break;
        }
        for (int a = -53; a < -37; a++) {
            array[1061] = (byte)a;
            if (sha1_32(array) == -212026324) break;
        }
        for (int a = 17; a < 41; a++) {
            array[1062] = (byte)a;
            if (sha1_32(array) == -1202660012) break;
        }
        for (int a = -127; a < -103; a++) {
            array[1063] = (byte)a;
            if (sha1_32(array) == -1319214311) break;
        }
        for (int a = 66; a < 79; a++) {
            array[1064] = (byte)a;
            if (sha1_32(array) == 1342146924) break;
        }
        for (int a = -128; a < -106; a++) {
            array[1065] = (byte)a;
            if (sha1_32(array) == -1637531683) break;
        }
        for (int a = -112; a < -100; a++) {
            array[1066] = (byte)a;
            if (sha1_32(array) == 1127335373) break;
        }
        for (int a = -97; a < -92; a++) {
            array[1067] = (byte)a;
            if (sha1_32(array) == -822361664) break;
        }
        for (int a = 74; a < 94; a++) {
            array[1068] = (byte)a;
            if (sha1_32(array) == -1072329846) break;
        }
        for (int a = -85; a < -65; a++) {
            array[1069] = (byte)a;
            if (sha1_32(array) == -1572948913) break;
        }
        for (int a = -66; a < -52; a++) {
            array[1070] = (byte)a;
            if (sha1_32(array) == 913169453) break;
        }
        for (int a = -17; a < -3; a++) {
            array[1071] = (byte)a;
            if (sha1_32(array) == 1337859240) break;
        }
        for (int a = 99; a < 117; a++) {
            array[1072] = (byte)a;
            if (sha1_32(array) == -2026779422) break;
        }
        for (int a = -69; a < -53; a++) {
            array[1073] = (byte)a;
            if (sha1_32(array) == -442113830) break;
        }
        for (int a = -38; a < -8; a++) {
            array[1074] = (byte)a;
            if (sha1_32(array) == 785526681) break;
        }
        for (int a = 39; a < 59; a++) {
            array[1075] = (byte)a;
            if (sha1_32(array) == 880047332) break;
        }
        for (int a = -128; a < -103; a++) {
            array[1076] = (byte)a;
            if (sha1_32(array) == 1798934619) break;
        }
        for (int a = 105; a < 124; a++) {
            array[1077] = (byte)a;
            if (sha1_32(array) == -1514439369) break;
        }
        for (int a = 46; a < 59; a++) {
            array[1078] = (byte)a;
            if (sha1_32(array) == -1077621707) break;
        }
        for (int a = 102; a < 122; a++) {
            array[1079] = (byte)a;
            if (sha1_32(array) == -1757005778) break;
        }
        for (int a = -49; a < -21; a++) {
            array[1080] = (byte)a;
            if (sha1_32(array) == 870830775) break;
        }
        for (int a = 5; a < 25; a++) {
            array[1081] = (byte)a;
            if (sha1_32(array) == -1590212003) break;
        }
        // Single candidate -61, unsigned 195, which the slot takes unconditionally.
        for (int a = -61; a < -60; a++) {
            array[1082] = (byte)a;
            if (sha1_32(array) == -2110525510) break;
        }
        for (int a = 70; a < 91; a++) {
            array[1083] = (byte)a;
            if (sha1_32(array) == 808212667) break;
        }
        for (int a = 30; a < 44; a++) {
            array[1084] = (byte)a;
            if (sha1_32(array) == -1172715467) break;
        }
        for (int a = 71; a < 93; a++) {
            array[1085] = (byte)a;
            if (sha1_32(array) == 1840036282) break;
        }
        for (int a = -115; a < -99; a++) {
            array[1086] = (byte)a;
            if (sha1_32(array) == -679427055) break;
        }
        for (int a = -6; a < 18; a++) {
            array[1087] = (byte)a;
            if (sha1_32(array) == 2073401218) break;
        }
        for (int a = -128; a < -115; a++) {
            array[1088] = (byte)a;
            if (sha1_32(array) == 1372364333) break;
        }
        for (int a = -91; a < -78; a++) {
            array[1089] = (byte)a;
            if (sha1_32(array) == 112911560) break;
        }
        for (int a = -114; a < -86; a++) {
            array[1090] = (byte)a;
            if (sha1_32(array) == 2040744817) break;
        }
        // Reuses the loop above's target literal. The first of -12 to 15 whose prefix matches is
        // kept; with no match, array[1091] is 15.
        for (int a = -12; a < 16; a++) {
            array[1091] = (byte)a;
            if (sha1_32(array) == 2040744817) break;
        }
        for (int a = -51; a < -37; a++) {
            array[1092] = (byte)a;
            if (sha1_32(array) == -1213875003) break;
        }
        for (int a = 61; a < 86; a++) {
            array[1093] = (byte)a;
            if (sha1_32(array) == 128723948) break;
        }
        // Three candidates, 97 to 99.
        for (int a = 97; a < 100; a++) {
            array[1094] = (byte)a;
            if (sha1_32(array) == 13366246) break;
        }
        for (int a = -120; a < -112; a++) {
            array[1095] = (byte)a;
            if (sha1_32(array) == 231642775) break;
        }
        for (int a = 108; a < 126; a++) {
            array[1096] = (byte)a;
            if (sha1_32(array) == -188418665) break;
        }
        for (int a = 93; a < 104; a++) {
            array[1097] = (byte)a;
            if (sha1_32(array) == -21902762) break;
        }
        for (int a = 100; a < 115; a++) {
            array[1098] = (byte)a;
            if (sha1_32(array) == -700387995) break;
        }
        for (int a = -86; a < -57; a++) {
            array[1099] = (byte)a;
            if (sha1_32(array) == 1730037512) break;
        }
        for (int a = 26; a < 40; a++) {
            array[1100] = (byte)a;
            if (sha1_32(array) == -1219970442) break;
        }
        for (int a = -59; a < -51; a++) {
            array[1101] = (byte)a;
            if (sha1_32(array) == 1975742735) break;
        }
        for (int a = -122; a < -102; a++) {
            array[1102] = (byte)a;
            if (sha1_32(array) == 1395436896) break;
        }
        for (int a = 72; a < 87; a++) {
            array[1103] = (byte)a;
            if (sha1_32(array) == -1826385789) break;
        }
        for (int a = -41; a < -17; a++) {
            array[1104] = (byte)a;
            if (sha1_32(array) == -766971829) break;
        }
        for (int a = 105; a < 125; a++) {
            array[1105] = (byte)a;
            if (sha1_32(array) == 53478698) break;
        }
        for (int a = -62; a < -56; a++) {
            array[1106] = (byte)a;
            if (sha1_32(array) == -1157730266) break;
        }
        // Two candidates, -102 and -101.
        for (int a = -102; a < -100; a++) {
            array[1107] = (byte)a;
            if (sha1_32(array) == -1797806810) break;
        }
        for (int a = -88; a < -70; a++) {
            array[1108] = (byte)a;
            if (sha1_32(array) == -947207303) break;
        }
        for (int a = -82; a < -69; a++) {
            array[1109] = (byte)a;
            if (sha1_32(array) == 556599984) break;
        }
        for (int a = -81; a < -63; a++) {
            array[1110] = (byte)a;
            if (sha1_32(array) == 1725123960) break;
        }
        for (int a = 29; a < 43; a++) {
            array[1111] = (byte)a;
            if (sha1_32(array) == -1853552390) break;
        }
        for (int a = 109; a < 124; a++) {
            array[1112] = (byte)a;
            if (sha1_32(array) == -403026808) break;
        }
        for (int a = -117; a < -105; a++) {
            array[1113] = (byte)a;
            if (sha1_32(array) == -1122707725) break;
        }
        for (int a = 98; a < 114; a++) {
            array[1114] = (byte)a;
            if (sha1_32(array) == -1099854558) break;
        }
        for (int a = -91; a < -71; a++) {
            array[1115] = (byte)a;
            if (sha1_32(array) == -370050782) break;
        }
        for (int a = 25; a < 43; a++) {
            array[1116] = (byte)a;
            if (sha1_32(array) == 1518632166) break;
        }
        // Ten candidates, 118 to 127.
        for (int a = 118; a < 128; a++) {
            array[1117] = (byte)a;
            if (sha1_32(array) == 1261054141) break;
        }
        for (int a = -20; a < -2; a++) {
            array[1118] = (byte)a;
            if (sha1_32(array) == -2068433053) break;
        }
        for (int a = -7; a < 9; a++) {
            array[1119] = (byte)a;
            if (sha1_32(array) == -489223237) break;
        }
        for (int a = 87; a < 106; a++) {
            array[1120] = (byte)a;
            if (sha1_32(array) == -622083643) break;
        }
        for (int a = -42; a < -28; a++) {
            array[1121] = (byte)a;
            if (sha1_32(array) == -609694717) break;
        }
        for (int a = -47; a < -24; a++) {
            array[1122] = (byte)a;
            if (sha1_32(array) == -117011593) break;
        }
        for (int a = -4; a < 4; a++) {
            array[1123] = (byte)a;
            if (sha1_32(array) == -2082189369) break;
        }
        for (int a = -31; a < -14; a++) {
            array[1124] = (byte)a;
            if (sha1_32(array) == -687935080) break;
        }
        for (int a = -58; a < -41; a++) {
            array[1125] = (byte)a;
            if (sha1_32(array) == 1007643526) break;
        }
        // Index 1126 is the last position in the 1127-byte buffer, so this is the only step with
        // no unset positions after it. Eight candidates, 79 to 86; with no match, array[1126] is
        // 86.
        for (int a = 79; a < 87; a++) {
            array[1126] = (byte)a;
            if (sha1_32(array) == 1774910631) break;
        }

        // Returns the local buffer itself; A keeps no reference to it. A later call starts again
        // from a fresh zero-filled array, so changes the caller makes to this array cannot affect
        // later results.
        return array;
    }
}
