/*
 * Holds view id numbers as public int constants that other classes can name instead of writing the
 * numbers out. There are no methods and every field is static final, so there is no mutable state
 * and no call order to respect. Constants are grouped by letter, uppercase A to Z and then
 * lowercase a to z, each group with a bare name followed by numbered suffixes, and no two literals
 * share a value. One more field, wv_video, takes its value from the R.id class rather than from a
 * literal, so it follows whatever that class holds while the literals stay as written.
 */
package app.resources;

/** Raw view id values (R.id range). */
public final class ResourceIds
{
    /**
     * Each uppercase group has seven members, the bare letter and then suffixes 0 to 5, and the
     * value climbs with the suffix: resIdA is 2131296679, resIdA0 is 2131297073, and so on up to
     * resIdA5 at 2131299410.
     */
    public static final int resIdA  = 2131296679;
    public static final int resIdA0 = 2131297073;
    public static final int resIdA1 = 2131297904;
    public static final int resIdA2 = 2131298249;
    public static final int resIdA3 = 2131298826;
    public static final int resIdA4 = 2131299236;
    public static final int resIdA5 = 2131299410;

    /**
     * Bare uppercase names rise with the letter, but the steps differ: resIdB is 8 above resIdA,
     * while resIdC is just 1 above resIdB. No member can be computed from a neighbour, so each
     * must be read as written.
     */
    public static final int resIdB  = 2131296687;
    public static final int resIdB0 = 2131297074;
    public static final int resIdB1 = 2131297905;
    public static final int resIdB2 = 2131298277;
    public static final int resIdB3 = 2131298840;
    public static final int resIdB4 = 2131299239;
    public static final int resIdB5 = 2131299423;

    /**
     * Every field is static final and set from an int literal, so Java treats it as a compile-time
     * constant and copies the value into each class that reads it. Editing a number here has no
     * effect on those callers until they are recompiled too.
     */
    public static final int resIdC  = 2131296688;
    public static final int resIdC0 = 2131297076;
    public static final int resIdC1 = 2131297907;
    public static final int resIdC2 = 2131298292;
    public static final int resIdC3 = 2131298841;
    public static final int resIdC4 = 2131299242;
    public static final int resIdC5 = 2131299424;

    /**
     * As constant expressions these can serve as case labels in a switch. Since no two literals
     * are equal, any set of them can sit in one switch without a duplicate-label compile error.
     */
    public static final int resIdD  = 2131296689;
    public static final int resIdD0 = 2131297091;
    public static final int resIdD1 = 2131297948;
    public static final int resIdD2 = 2131298293;
    public static final int resIdD3 = 2131298855;
    public static final int resIdD4 = 2131299251;
    public static final int resIdD5 = 2131299425;

    public static final int resIdE  = 2131296690;
    public static final int resIdE0 = 2131297098;
    public static final int resIdE1 = 2131297951;
    public static final int resIdE2 = 2131298295;
    public static final int resIdE3 = 2131298857;
    public static final int resIdE4 = 2131299259;
    public static final int resIdE5 = 2131299430;

    /**
     * Across groups the values follow one ascending walk: all bare lowercase names, then all bare
     * uppercase names, then the lowercase suffix-0 names, then the uppercase suffix-0 names, and
     * so on. For example, resIdLowerZ 2131296625 is below resIdA 2131296679, and resIdZ 2131296794
     * is one below resIdLowerA0 2131296795. Because every step is positive, all literals are
     * distinct.
     */
    public static final int resIdF  = 2131296691;
    public static final int resIdF0 = 2131297108;
    public static final int resIdF1 = 2131297952;
    public static final int resIdF2 = 2131298419;
    public static final int resIdF3 = 2131298939;
    public static final int resIdF4 = 2131299266;
    public static final int resIdF5 = 2131299431;

    /**
     * Within the suffix-0 column the uppercase run starts right after the lowercase one:
     * resIdLowerZ0 is 2131297072 and resIdA0 is 2131297073, and resIdG0 at 2131297120 falls inside
     * that run.
     */
    public static final int resIdG  = 2131296692;
    public static final int resIdG0 = 2131297120;
    public static final int resIdG1 = 2131297953;
    public static final int resIdG2 = 2131298430;
    public static final int resIdG3 = 2131298958;
    public static final int resIdG4 = 2131299267;
    public static final int resIdG5 = 2131299432;

    /**
     * Gaps in the suffix-1 column can be large: the lowercase run ends at resIdLowerZ1 2131297773,
     * and the uppercase run only begins at resIdA1 2131297904, with resIdH1 at 2131297955.
     */
    public static final int resIdH  = 2131296693;
    public static final int resIdH0 = 2131297151;
    public static final int resIdH1 = 2131297955;
    public static final int resIdH2 = 2131298476;
    public static final int resIdH3 = 2131298961;
    public static final int resIdH4 = 2131299274;
    public static final int resIdH5 = 2131299433;

    public static final int resIdI  = 2131296694;
    public static final int resIdI0 = 2131297153;
    public static final int resIdI1 = 2131297956;
    public static final int resIdI2 = 2131298518;
    public static final int resIdI3 = 2131298993;
    public static final int resIdI4 = 2131299276;
    public static final int resIdI5 = 2131299434;

    public static final int resIdJ  = 2131296695;
    public static final int resIdJ0 = 2131297154;
    public static final int resIdJ1 = 2131297957;
    public static final int resIdJ2 = 2131298519;
    public static final int resIdJ3 = 2131299005;
    public static final int resIdJ4 = 2131299278;
    public static final int resIdJ5 = 2131299435;

    public static final int resIdK  = 2131296696;
    public static final int resIdK0 = 2131297163;
    public static final int resIdK1 = 2131297958;
    public static final int resIdK2 = 2131298521;
    public static final int resIdK3 = 2131299016;
    public static final int resIdK4 = 2131299280;
    public static final int resIdK5 = 2131299436;

    /**
     * Only the literals themselves keep the ascending order, and nothing checks it. A new value
     * placed between resIdK 2131296696 and resIdL 2131296700 would have to be one of 2131296697 to
     * 2131296699 to preserve the order.
     */
    public static final int resIdL  = 2131296700;
    public static final int resIdL0 = 2131297166;
    public static final int resIdL1 = 2131297959;
    public static final int resIdL2 = 2131298523;
    public static final int resIdL3 = 2131299017;
    public static final int resIdL4 = 2131299281;
    public static final int resIdL5 = 2131299453;

    public static final int resIdM  = 2131296701;
    public static final int resIdM0 = 2131297175;
    public static final int resIdM1 = 2131297960;
    public static final int resIdM2 = 2131298525;
    public static final int resIdM3 = 2131299026;
    public static final int resIdM4 = 2131299283;
    public static final int resIdM5 = 2131299455;

    public static final int resIdN  = 2131296703;
    public static final int resIdN0 = 2131297176;
    public static final int resIdN1 = 2131297963;
    public static final int resIdN2 = 2131298603;
    public static final int resIdN3 = 2131299027;
    public static final int resIdN4 = 2131299286;
    public static final int resIdN5 = 2131299457;

    /**
     * resIdO is 2131296732, 29 above resIdN at 2131296703, which is the widest step in the bare
     * uppercase column; the next widest is the 25 from resIdP to resIdQ.
     */
    public static final int resIdO  = 2131296732;
    public static final int resIdO0 = 2131297180;
    public static final int resIdO1 = 2131297972;
    public static final int resIdO2 = 2131298617;
    public static final int resIdO3 = 2131299077;
    public static final int resIdO4 = 2131299287;
    public static final int resIdO5 = 2131299460;

    public static final int resIdP  = 2131296734;
    public static final int resIdP0 = 2131297181;
    public static final int resIdP1 = 2131297973;
    public static final int resIdP2 = 2131298618;
    public static final int resIdP3 = 2131299078;
    public static final int resIdP4 = 2131299288;
    public static final int resIdP5 = 2131299461;

    public static final int resIdQ  = 2131296759;
    public static final int resIdQ0 = 2131297184;
    public static final int resIdQ1 = 2131297979;
    public static final int resIdQ2 = 2131298620;
    public static final int resIdQ3 = 2131299093;
    public static final int resIdQ4 = 2131299289;
    public static final int resIdQ5 = 2131299463;

    /**
     * All literals lie between 2131296332 (resIdLowerA) and 2131299505 (resIdLowerD6), below
     * Integer.MAX_VALUE 2147483647, so each fits a Java int as a positive value with no cast or
     * long suffix.
     */
    public static final int resIdR  = 2131296760;
    public static final int resIdR0 = 2131297235;
    public static final int resIdR1 = 2131297980;
    public static final int resIdR2 = 2131298622;
    public static final int resIdR3 = 2131299103;
    public static final int resIdR4 = 2131299294;
    public static final int resIdR5 = 2131299465;

    public static final int resIdS  = 2131296761;
    public static final int resIdS0 = 2131297238;
    public static final int resIdS1 = 2131297981;
    public static final int resIdS2 = 2131298626;
    public static final int resIdS3 = 2131299105;
    public static final int resIdS4 = 2131299298;
    public static final int resIdS5 = 2131299466;

    public static final int resIdT  = 2131296765;
    public static final int resIdT0 = 2131297239;
    public static final int resIdT1 = 2131297982;
    public static final int resIdT2 = 2131298627;
    public static final int resIdT3 = 2131299106;
    public static final int resIdT4 = 2131299299;
    public static final int resIdT5 = 2131299468;

    /**
     * In the uppercase suffix-1 run, resIdU1 is 2131297983, only 1 above resIdT1, while resIdV1 is
     * 5 above it at 2131297988. The whole run stays between resIdA1 2131297904 and resIdZ1
     * 2131298013.
     */
    public static final int resIdU  = 2131296767;
    public static final int resIdU0 = 2131297271;
    public static final int resIdU1 = 2131297983;
    public static final int resIdU2 = 2131298652;
    public static final int resIdU3 = 2131299107;
    public static final int resIdU4 = 2131299300;
    public static final int resIdU5 = 2131299470;

    public static final int resIdV  = 2131296768;
    public static final int resIdV0 = 2131297272;
    public static final int resIdV1 = 2131297988;
    public static final int resIdV2 = 2131298654;
    public static final int resIdV3 = 2131299108;
    public static final int resIdV4 = 2131299301;
    public static final int resIdV5 = 2131299471;

    public static final int resIdW  = 2131296771;
    public static final int resIdW0 = 2131297274;
    public static final int resIdW1 = 2131297989;
    public static final int resIdW2 = 2131298656;
    public static final int resIdW3 = 2131299109;
    public static final int resIdW4 = 2131299302;
    public static final int resIdW5 = 2131299473;

    /**
     * resIdX3 at 2131299151 is 42 above resIdW3 at 2131299109. Before it, resIdR3 through resIdW3
     * climb by 2 and then by 1 each time: 2131299103, 2131299105, 2131299106 and so on.
     */
    public static final int resIdX  = 2131296780;
    public static final int resIdX0 = 2131297276;
    public static final int resIdX1 = 2131298002;
    public static final int resIdX2 = 2131298657;
    public static final int resIdX3 = 2131299151;
    public static final int resIdX4 = 2131299303;
    public static final int resIdX5 = 2131299475;

    public static final int resIdY  = 2131296789;
    public static final int resIdY0 = 2131297277;
    public static final int resIdY1 = 2131298011;
    public static final int resIdY2 = 2131298659;
    public static final int resIdY3 = 2131299166;
    public static final int resIdY4 = 2131299304;
    public static final int resIdY5 = 2131299478;

    /**
     * resIdZ5 at 2131299480 closes the uppercase suffix-5 run. Uppercase groups have no suffix 6,
     * so the next larger value in the walk is resIdLowerA6 at 2131299501.
     */
    public static final int resIdZ  = 2131296794;
    public static final int resIdZ0 = 2131297279;
    public static final int resIdZ1 = 2131298013;
    public static final int resIdZ2 = 2131298665;
    public static final int resIdZ3 = 2131299168;
    public static final int resIdZ4 = 2131299308;
    public static final int resIdZ5 = 2131299480;

    /**
     * Lowercase groups a to d carry an eighth member, suffix 6, that no other group has, so the
     * member count is eight for those letters and seven for all others. resIdLowerA holds the
     * smallest literal in the class, 2131296332.
     */
    public static final int resIdLowerA  = 2131296332;
    public static final int resIdLowerA0 = 2131296795;
    public static final int resIdLowerA1 = 2131297281;
    public static final int resIdLowerA2 = 2131298020;
    public static final int resIdLowerA3 = 2131298670;
    public static final int resIdLowerA4 = 2131299172;
    public static final int resIdLowerA5 = 2131299309;
    public static final int resIdLowerA6 = 2131299501;

    /**
     * resIdLowerB at 2131296359 is 27 above resIdLowerA; resIdLowerC and resIdLowerD then follow
     * at steps of 1 and 2.
     */
    public static final int resIdLowerB  = 2131296359;
    public static final int resIdLowerB0 = 2131296796;
    public static final int resIdLowerB1 = 2131297282;
    public static final int resIdLowerB2 = 2131298021;
    public static final int resIdLowerB3 = 2131298691;
    public static final int resIdLowerB4 = 2131299176;
    public static final int resIdLowerB5 = 2131299310;
    public static final int resIdLowerB6 = 2131299502;

    public static final int resIdLowerC  = 2131296360;
    public static final int resIdLowerC0 = 2131296797;
    public static final int resIdLowerC1 = 2131297284;
    public static final int resIdLowerC2 = 2131298022;
    public static final int resIdLowerC3 = 2131298692;
    public static final int resIdLowerC4 = 2131299180;
    public static final int resIdLowerC5 = 2131299316;
    public static final int resIdLowerC6 = 2131299504;

    public static final int resIdLowerD  = 2131296362;
    public static final int resIdLowerD0 = 2131296798;
    public static final int resIdLowerD1 = 2131297285;
    public static final int resIdLowerD2 = 2131298023;
    public static final int resIdLowerD3 = 2131298694;
    public static final int resIdLowerD4 = 2131299181;
    public static final int resIdLowerD5 = 2131299319;
    public static final int resIdLowerD6 = 2131299505;

    /**
     * resIdLowerE has no suffix-6 member. The suffix-6 column stops at resIdLowerD6, whose
     * 2131299505 is the largest literal in the class.
     */
    public static final int resIdLowerE  = 2131296376;
    public static final int resIdLowerE0 = 2131296799;
    public static final int resIdLowerE1 = 2131297288;
    public static final int resIdLowerE2 = 2131298024;
    public static final int resIdLowerE3 = 2131298697;
    public static final int resIdLowerE4 = 2131299182;
    public static final int resIdLowerE5 = 2131299320;

    public static final int resIdLowerF  = 2131296379;
    public static final int resIdLowerF0 = 2131296800;
    public static final int resIdLowerF1 = 2131297289;
    public static final int resIdLowerF2 = 2131298025;
    public static final int resIdLowerF3 = 2131298698;
    public static final int resIdLowerF4 = 2131299183;
    public static final int resIdLowerF5 = 2131299321;

    /**
     * resIdLowerG0 at 2131296841 is 41 above resIdLowerF0 2131296800. That jump ends a run where
     * resIdLowerA0 through resIdLowerF0 climb by exactly 1 each, from 2131296795 to 2131296800.
     */
    public static final int resIdLowerG  = 2131296380;
    public static final int resIdLowerG0 = 2131296841;
    public static final int resIdLowerG1 = 2131297290;
    public static final int resIdLowerG2 = 2131298026;
    public static final int resIdLowerG3 = 2131298701;
    public static final int resIdLowerG4 = 2131299184;
    public static final int resIdLowerG5 = 2131299322;

    public static final int resIdLowerH  = 2131296385;
    public static final int resIdLowerH0 = 2131296843;
    public static final int resIdLowerH1 = 2131297338;
    public static final int resIdLowerH2 = 2131298029;
    public static final int resIdLowerH3 = 2131298719;
    public static final int resIdLowerH4 = 2131299185;
    public static final int resIdLowerH5 = 2131299330;

    public static final int resIdLowerI  = 2131296403;
    public static final int resIdLowerI0 = 2131296844;
    public static final int resIdLowerI1 = 2131297360;
    public static final int resIdLowerI2 = 2131298030;
    public static final int resIdLowerI3 = 2131298722;
    public static final int resIdLowerI4 = 2131299188;
    public static final int resIdLowerI5 = 2131299331;

    /**
     * resIdLowerJ1 is 2131297501, 141 above resIdLowerI1 at 2131297360, which is the widest step
     * inside the lowercase suffix-1 column.
     */
    public static final int resIdLowerJ  = 2131296488;
    public static final int resIdLowerJ0 = 2131296858;
    public static final int resIdLowerJ1 = 2131297501;
    public static final int resIdLowerJ2 = 2131298061;
    public static final int resIdLowerJ3 = 2131298725;
    public static final int resIdLowerJ4 = 2131299189;
    public static final int resIdLowerJ5 = 2131299332;

    public static final int resIdLowerK  = 2131296489;
    public static final int resIdLowerK0 = 2131296877;
    public static final int resIdLowerK1 = 2131297567;
    public static final int resIdLowerK2 = 2131298097;
    public static final int resIdLowerK3 = 2131298763;
    public static final int resIdLowerK4 = 2131299195;
    public static final int resIdLowerK5 = 2131299334;

    public static final int resIdLowerL  = 2131296495;
    public static final int resIdLowerL0 = 2131296903;
    public static final int resIdLowerL1 = 2131297577;
    public static final int resIdLowerL2 = 2131298106;
    public static final int resIdLowerL3 = 2131298765;
    public static final int resIdLowerL4 = 2131299197;
    public static final int resIdLowerL5 = 2131299335;

    public static final int resIdLowerM  = 2131296496;
    public static final int resIdLowerM0 = 2131296946;
    public static final int resIdLowerM1 = 2131297578;
    public static final int resIdLowerM2 = 2131298117;
    public static final int resIdLowerM3 = 2131298766;
    public static final int resIdLowerM4 = 2131299200;
    public static final int resIdLowerM5 = 2131299336;

    /**
     * resIdLowerN through resIdLowerQ, 2131296501 to 2131296504, are consecutive. Their suffix-5
     * partners, 2131299337 to 2131299341, step by 1 too, except for a gap of 2 before
     * resIdLowerQ5.
     */
    public static final int resIdLowerN  = 2131296501;
    public static final int resIdLowerN0 = 2131296947;
    public static final int resIdLowerN1 = 2131297587;
    public static final int resIdLowerN2 = 2131298118;
    public static final int resIdLowerN3 = 2131298772;
    public static final int resIdLowerN4 = 2131299205;
    public static final int resIdLowerN5 = 2131299337;

    public static final int resIdLowerO  = 2131296502;
    public static final int resIdLowerO0 = 2131296980;
    public static final int resIdLowerO1 = 2131297595;
    public static final int resIdLowerO2 = 2131298137;
    public static final int resIdLowerO3 = 2131298778;
    public static final int resIdLowerO4 = 2131299212;
    public static final int resIdLowerO5 = 2131299338;

    public static final int resIdLowerP  = 2131296503;
    public static final int resIdLowerP0 = 2131297006;
    public static final int resIdLowerP1 = 2131297602;
    public static final int resIdLowerP2 = 2131298144;
    public static final int resIdLowerP3 = 2131298790;
    public static final int resIdLowerP4 = 2131299213;
    public static final int resIdLowerP5 = 2131299339;

    public static final int resIdLowerQ  = 2131296504;
    public static final int resIdLowerQ0 = 2131297007;
    public static final int resIdLowerQ1 = 2131297605;
    public static final int resIdLowerQ2 = 2131298146;
    public static final int resIdLowerQ3 = 2131298791;
    public static final int resIdLowerQ4 = 2131299216;
    public static final int resIdLowerQ5 = 2131299341;

    /**
     * resIdLowerR5 at 2131299360 sits 19 above resIdLowerQ5 2131299341, while resIdLowerR4 is only
     * 2 above resIdLowerQ4 (2131299218 against 2131299216).
     */
    public static final int resIdLowerR  = 2131296509;
    public static final int resIdLowerR0 = 2131297012;
    public static final int resIdLowerR1 = 2131297607;
    public static final int resIdLowerR2 = 2131298158;
    public static final int resIdLowerR3 = 2131298795;
    public static final int resIdLowerR4 = 2131299218;
    public static final int resIdLowerR5 = 2131299360;

    public static final int resIdLowerS  = 2131296533;
    public static final int resIdLowerS0 = 2131297032;
    public static final int resIdLowerS1 = 2131297611;
    public static final int resIdLowerS2 = 2131298162;
    public static final int resIdLowerS3 = 2131298797;
    public static final int resIdLowerS4 = 2131299223;
    public static final int resIdLowerS5 = 2131299363;

    public static final int resIdLowerT  = 2131296539;
    public static final int resIdLowerT0 = 2131297033;
    public static final int resIdLowerT1 = 2131297612;
    public static final int resIdLowerT2 = 2131298170;
    public static final int resIdLowerT3 = 2131298801;
    public static final int resIdLowerT4 = 2131299225;
    public static final int resIdLowerT5 = 2131299365;

    public static final int resIdLowerU  = 2131296577;
    public static final int resIdLowerU0 = 2131297041;
    public static final int resIdLowerU1 = 2131297681;
    public static final int resIdLowerU2 = 2131298171;
    public static final int resIdLowerU3 = 2131298803;
    public static final int resIdLowerU4 = 2131299227;
    public static final int resIdLowerU5 = 2131299366;

    /**
     * resIdLowerV, resIdLowerW and resIdLowerX are 2131296584, 2131296585 and 2131296586, three
     * values in a row, and their suffix-4 members, 2131299228 to 2131299230, also step by 1.
     */
    public static final int resIdLowerV  = 2131296584;
    public static final int resIdLowerV0 = 2131297062;
    public static final int resIdLowerV1 = 2131297688;
    public static final int resIdLowerV2 = 2131298172;
    public static final int resIdLowerV3 = 2131298804;
    public static final int resIdLowerV4 = 2131299228;
    public static final int resIdLowerV5 = 2131299388;

    public static final int resIdLowerW  = 2131296585;
    public static final int resIdLowerW0 = 2131297063;
    public static final int resIdLowerW1 = 2131297689;
    public static final int resIdLowerW2 = 2131298173;
    public static final int resIdLowerW3 = 2131298805;
    public static final int resIdLowerW4 = 2131299229;
    public static final int resIdLowerW5 = 2131299390;

    public static final int resIdLowerX  = 2131296586;
    public static final int resIdLowerX0 = 2131297070;
    public static final int resIdLowerX1 = 2131297692;
    public static final int resIdLowerX2 = 2131298205;
    public static final int resIdLowerX3 = 2131298806;
    public static final int resIdLowerX4 = 2131299230;
    public static final int resIdLowerX5 = 2131299393;

    /**
     * resIdLowerY1 2131297772 and resIdLowerZ1 2131297773 end the lowercase suffix-1 run. The next
     * value in the walk, resIdA1 at 2131297904, is 131 higher.
     */
    public static final int resIdLowerY  = 2131296624;
    public static final int resIdLowerY0 = 2131297071;
    public static final int resIdLowerY1 = 2131297772;
    public static final int resIdLowerY2 = 2131298247;
    public static final int resIdLowerY3 = 2131298808;
    public static final int resIdLowerY4 = 2131299231;
    public static final int resIdLowerY5 = 2131299398;

    /**
     * resIdLowerZ is 2131296625, the largest bare lowercase value and one above resIdLowerY.
     */
    public static final int resIdLowerZ  = 2131296625;
    public static final int resIdLowerZ0 = 2131297072;
    public static final int resIdLowerZ1 = 2131297773;
    public static final int resIdLowerZ2 = 2131298248;
    public static final int resIdLowerZ3 = 2131298825;
    public static final int resIdLowerZ4 = 2131299234;
    /**
     * resIdLowerZ5 at 2131299403 ends the lowercase suffix-5 column, just under resIdA5 2131299410
     * in the walk. It is the last literal field. The field after it, wv_video, gets its value from
     * R.id rather than from a literal here, so the ordering and distinctness noted above cover
     * only the literals.
     */
    public static final int resIdLowerZ5 = 2131299403;
    /** The video page's web view (VideoWebviewActivity). */
    public static final int wv_video = com.fenrimex.android.R.id.wv_video;
}
