/*
 * Holds integer IDs for dimension resources, grouped by name into a font_ series, a long widget_
 * series and a few single entries. Each field is an identifier, not a length in pixels or dp. Code
 * resolves it with Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset to get
 * a size for the current screen density. The fields are constant variables, so callers hold copies
 * of the values and must be rebuilt if any value here changes.
 */
package io.dormetro.chat.base;

/**
 * The class holds only static constants and a private constructor, so it acts as a lookup table
 * keyed by field name; nothing here computes or caches a size.
 */
public final class R$dimen {
    /**
     * IDs follow the standard layout with prefix 0x7F07. For example, 2131165266 is 0x7F070052:
     * package byte 0x7F, type byte 0x07 and entry 0x52 (82). The next field takes entry 83.
     */
    public static final int activity_horizontal_margin = 2131165266;
    public static final int activity_vertical_margin = 2131165267;
    /**
     * dialog_content_bottom jumps to 2131165342, entry 158 (0x9E). IDs here are not contiguous, so
     * one cannot be found by adding an offset to another.
     */
    public static final int dialog_content_bottom = 2131165342;
    /**
     * dp_11, dp_5, dp_7 and dp_75 take entries 161 to 164 in that order because names sort as
     * strings, not numbers. dp_11 sorts before dp_5 since the character 1 precedes 5.
     */
    public static final int dp_11 = 2131165345;
    public static final int dp_5 = 2131165346;
    public static final int dp_7 = 2131165347;
    /**
     * The number in a dp_ name is part of the identifier only. getDimension on dp_75 returns
     * whatever size the resource holds, scaled by density, and nothing here reads a value from the
     * name.
     */
    public static final int dp_75 = 2131165348;
    /**
     * The font_ series runs without gaps from font_10 at 2131165352 (entry 168, 0xA8) to font_9 at
     * 2131165386 (entry 202). That is 35 constants covering the suffixes 2 through 36.
     */
    public static final int font_10 = 2131165352;
    public static final int font_11 = 2131165353;
    public static final int font_12 = 2131165354;
    public static final int font_13 = 2131165355;
    public static final int font_14 = 2131165356;
    public static final int font_15 = 2131165357;
    public static final int font_16 = 2131165358;
    public static final int font_17 = 2131165359;
    public static final int font_18 = 2131165360;
    public static final int font_19 = 2131165361;
    /**
     * font_2 sits at 2131165362, after font_19 and before font_20, because string order puts 2
     * after 19. Do not assume a font_ ID grows with its suffix.
     */
    public static final int font_2 = 2131165362;
    public static final int font_20 = 2131165363;
    public static final int font_21 = 2131165364;
    public static final int font_22 = 2131165365;
    public static final int font_23 = 2131165366;
    public static final int font_24 = 2131165367;
    public static final int font_25 = 2131165368;
    public static final int font_26 = 2131165369;
    public static final int font_27 = 2131165370;
    public static final int font_28 = 2131165371;
    public static final int font_29 = 2131165372;
    /**
     * font_3 (2131165373) likewise comes after font_29, and font_4 through font_9 come last, after
     * font_36.
     */
    public static final int font_3 = 2131165373;
    public static final int font_30 = 2131165374;
    public static final int font_31 = 2131165375;
    public static final int font_32 = 2131165376;
    public static final int font_33 = 2131165377;
    public static final int font_34 = 2131165378;
    public static final int font_35 = 2131165379;
    /**
     * font_36 at 2131165380 has the highest suffix in the series, yet font_4 follows it at
     * 2131165381.
     */
    public static final int font_36 = 2131165380;
    public static final int font_4 = 2131165381;
    public static final int font_5 = 2131165382;
    public static final int font_6 = 2131165383;
    public static final int font_7 = 2131165384;
    public static final int font_8 = 2131165385;
    public static final int font_9 = 2131165386;
    /**
     * indicate_height, indicate_space and indicate_width are consecutive at entries 210 to 212.
     * Entries 203 to 209, between them and font_9, match no field here.
     */
    public static final int indicate_height = 2131165394;
    public static final int indicate_space = 2131165395;
    public static final int indicate_width = 2131165396;
    /**
     * record_content_bottom is 2131165645, entry 461 (0x1CD), which is a jump of 249 entries from
     * indicate_width at entry 212.
     */
    public static final int record_content_bottom = 2131165645;
    /**
     * The widget_ series begins here at 2131165670, entry 486 (0x1E6). It runs with no gaps to
     * widget_99 at 2131166078, entry 894, which makes 409 constants in all.
     */
    public static final int widget_1 = 2131165670;
    /**
     * widget_10 and widget_100 come straight after widget_1, at entries 487 and 488. String order
     * compares character by character, so every name starting widget_1 precedes widget_2.
     */
    public static final int widget_10 = 2131165671;
    public static final int widget_100 = 2131165672;
    public static final int widget_101 = 2131165673;
    public static final int widget_102 = 2131165674;
    public static final int widget_103 = 2131165675;
    public static final int widget_104 = 2131165676;
    public static final int widget_105 = 2131165677;
    public static final int widget_106 = 2131165678;
    public static final int widget_107 = 2131165679;
    public static final int widget_108 = 2131165680;
    public static final int widget_109 = 2131165681;
    public static final int widget_11 = 2131165682;
    public static final int widget_110 = 2131165683;
    public static final int widget_111 = 2131165684;
    public static final int widget_112 = 2131165685;
    public static final int widget_113 = 2131165686;
    public static final int widget_114 = 2131165687;
    public static final int widget_115 = 2131165688;
    public static final int widget_116 = 2131165689;
    public static final int widget_117 = 2131165690;
    public static final int widget_118 = 2131165691;
    public static final int widget_119 = 2131165692;
    public static final int widget_12 = 2131165693;
    public static final int widget_120 = 2131165694;
    public static final int widget_121 = 2131165695;
    public static final int widget_122 = 2131165696;
    public static final int widget_123 = 2131165697;
    public static final int widget_124 = 2131165698;
    public static final int widget_125 = 2131165699;
    public static final int widget_126 = 2131165700;
    public static final int widget_127 = 2131165701;
    public static final int widget_128 = 2131165702;
    public static final int widget_129 = 2131165703;
    public static final int widget_13 = 2131165704;
    public static final int widget_130 = 2131165705;
    public static final int widget_131 = 2131165706;
    public static final int widget_132 = 2131165707;
    public static final int widget_133 = 2131165708;
    public static final int widget_134 = 2131165709;
    public static final int widget_135 = 2131165710;
    public static final int widget_136 = 2131165711;
    public static final int widget_137 = 2131165712;
    public static final int widget_138 = 2131165713;
    public static final int widget_139 = 2131165714;
    public static final int widget_14 = 2131165715;
    public static final int widget_140 = 2131165716;
    public static final int widget_141 = 2131165717;
    public static final int widget_142 = 2131165718;
    public static final int widget_143 = 2131165719;
    public static final int widget_144 = 2131165720;
    public static final int widget_145 = 2131165721;
    public static final int widget_146 = 2131165722;
    public static final int widget_147 = 2131165723;
    public static final int widget_148 = 2131165724;
    public static final int widget_149 = 2131165725;
    public static final int widget_15 = 2131165726;
    public static final int widget_150 = 2131165727;
    public static final int widget_151 = 2131165728;
    public static final int widget_152 = 2131165729;
    public static final int widget_153 = 2131165730;
    public static final int widget_154 = 2131165731;
    public static final int widget_155 = 2131165732;
    public static final int widget_156 = 2131165733;
    public static final int widget_157 = 2131165734;
    public static final int widget_158 = 2131165735;
    public static final int widget_159 = 2131165736;
    /**
     * getDimension returns a float for any widget_ ID, getDimensionPixelOffset truncates it to an
     * int, and getDimensionPixelSize rounds it while keeping any non-zero size at least one pixel.
     * The choice matters for small sizes on low-density screens.
     */
    public static final int widget_16 = 2131165737;
    public static final int widget_160 = 2131165738;
    public static final int widget_161 = 2131165739;
    public static final int widget_162 = 2131165740;
    public static final int widget_163 = 2131165741;
    public static final int widget_164 = 2131165742;
    public static final int widget_165 = 2131165743;
    public static final int widget_166 = 2131165744;
    public static final int widget_167 = 2131165745;
    public static final int widget_168 = 2131165746;
    public static final int widget_169 = 2131165747;
    public static final int widget_17 = 2131165748;
    public static final int widget_170 = 2131165749;
    public static final int widget_171 = 2131165750;
    public static final int widget_172 = 2131165751;
    public static final int widget_173 = 2131165752;
    public static final int widget_174 = 2131165753;
    public static final int widget_175 = 2131165754;
    public static final int widget_176 = 2131165755;
    public static final int widget_177 = 2131165756;
    public static final int widget_178 = 2131165757;
    public static final int widget_179 = 2131165758;
    public static final int widget_18 = 2131165759;
    public static final int widget_180 = 2131165760;
    public static final int widget_181 = 2131165761;
    public static final int widget_182 = 2131165762;
    public static final int widget_183 = 2131165763;
    public static final int widget_184 = 2131165764;
    public static final int widget_185 = 2131165765;
    public static final int widget_186 = 2131165766;
    public static final int widget_187 = 2131165767;
    public static final int widget_188 = 2131165768;
    public static final int widget_189 = 2131165769;
    public static final int widget_19 = 2131165770;
    public static final int widget_190 = 2131165771;
    public static final int widget_191 = 2131165772;
    public static final int widget_192 = 2131165773;
    public static final int widget_193 = 2131165774;
    public static final int widget_194 = 2131165775;
    public static final int widget_195 = 2131165776;
    public static final int widget_196 = 2131165777;
    public static final int widget_197 = 2131165778;
    public static final int widget_198 = 2131165779;
    public static final int widget_199 = 2131165780;
    /**
     * widget_2 is 2131165781, entry 597, and appears only after widget_199. Its ID is larger than
     * those of widget_100 to widget_199, so ID order never tells the numeric order of the
     * suffixes.
     */
    public static final int widget_2 = 2131165781;
    public static final int widget_20 = 2131165782;
    public static final int widget_200 = 2131165783;
    public static final int widget_201 = 2131165784;
    public static final int widget_202 = 2131165785;
    public static final int widget_203 = 2131165786;
    public static final int widget_204 = 2131165787;
    public static final int widget_205 = 2131165788;
    public static final int widget_206 = 2131165789;
    public static final int widget_207 = 2131165790;
    public static final int widget_208 = 2131165791;
    public static final int widget_209 = 2131165792;
    public static final int widget_21 = 2131165793;
    public static final int widget_210 = 2131165794;
    public static final int widget_211 = 2131165795;
    public static final int widget_212 = 2131165796;
    public static final int widget_213 = 2131165797;
    public static final int widget_214 = 2131165798;
    public static final int widget_215 = 2131165799;
    public static final int widget_216 = 2131165800;
    public static final int widget_217 = 2131165801;
    public static final int widget_218 = 2131165802;
    public static final int widget_219 = 2131165803;
    public static final int widget_22 = 2131165804;
    public static final int widget_220 = 2131165805;
    public static final int widget_221 = 2131165806;
    public static final int widget_222 = 2131165807;
    public static final int widget_223 = 2131165808;
    public static final int widget_224 = 2131165809;
    public static final int widget_225 = 2131165810;
    public static final int widget_226 = 2131165811;
    public static final int widget_227 = 2131165812;
    public static final int widget_228 = 2131165813;
    public static final int widget_229 = 2131165814;
    public static final int widget_23 = 2131165815;
    public static final int widget_230 = 2131165816;
    public static final int widget_231 = 2131165817;
    public static final int widget_232 = 2131165818;
    public static final int widget_233 = 2131165819;
    public static final int widget_234 = 2131165820;
    public static final int widget_235 = 2131165821;
    public static final int widget_236 = 2131165822;
    public static final int widget_237 = 2131165823;
    public static final int widget_238 = 2131165824;
    public static final int widget_239 = 2131165825;
    public static final int widget_24 = 2131165826;
    public static final int widget_240 = 2131165827;
    public static final int widget_241 = 2131165828;
    public static final int widget_242 = 2131165829;
    public static final int widget_243 = 2131165830;
    public static final int widget_244 = 2131165831;
    public static final int widget_245 = 2131165832;
    public static final int widget_246 = 2131165833;
    public static final int widget_247 = 2131165834;
    public static final int widget_248 = 2131165835;
    public static final int widget_249 = 2131165836;
    public static final int widget_25 = 2131165837;
    public static final int widget_250 = 2131165838;
    public static final int widget_251 = 2131165839;
    public static final int widget_252 = 2131165840;
    public static final int widget_253 = 2131165841;
    public static final int widget_254 = 2131165842;
    public static final int widget_255 = 2131165843;
    public static final int widget_256 = 2131165844;
    public static final int widget_257 = 2131165845;
    public static final int widget_258 = 2131165846;
    public static final int widget_259 = 2131165847;
    /**
     * Reading these IDs needs a Resources or Context object. The constant alone cannot give a
     * size, so code that runs before a Context exists can hold the ID but cannot resolve it.
     */
    public static final int widget_26 = 2131165848;
    public static final int widget_260 = 2131165849;
    public static final int widget_261 = 2131165850;
    public static final int widget_262 = 2131165851;
    public static final int widget_263 = 2131165852;
    public static final int widget_264 = 2131165853;
    public static final int widget_265 = 2131165854;
    public static final int widget_266 = 2131165855;
    public static final int widget_267 = 2131165856;
    public static final int widget_268 = 2131165857;
    public static final int widget_269 = 2131165858;
    public static final int widget_27 = 2131165859;
    public static final int widget_270 = 2131165860;
    public static final int widget_271 = 2131165861;
    public static final int widget_272 = 2131165862;
    public static final int widget_273 = 2131165863;
    public static final int widget_274 = 2131165864;
    public static final int widget_275 = 2131165865;
    public static final int widget_276 = 2131165866;
    public static final int widget_277 = 2131165867;
    public static final int widget_278 = 2131165868;
    public static final int widget_279 = 2131165869;
    public static final int widget_28 = 2131165870;
    public static final int widget_280 = 2131165871;
    public static final int widget_281 = 2131165872;
    public static final int widget_282 = 2131165873;
    public static final int widget_283 = 2131165874;
    public static final int widget_284 = 2131165875;
    public static final int widget_285 = 2131165876;
    public static final int widget_286 = 2131165877;
    public static final int widget_287 = 2131165878;
    public static final int widget_288 = 2131165879;
    public static final int widget_289 = 2131165880;
    public static final int widget_29 = 2131165881;
    public static final int widget_290 = 2131165882;
    public static final int widget_291 = 2131165883;
    public static final int widget_292 = 2131165884;
    public static final int widget_293 = 2131165885;
    public static final int widget_294 = 2131165886;
    public static final int widget_295 = 2131165887;
    public static final int widget_296 = 2131165888;
    public static final int widget_297 = 2131165889;
    public static final int widget_298 = 2131165890;
    public static final int widget_299 = 2131165891;
    /**
     * widget_3 at 2131165892 (entry 708) follows widget_299 for the same string-order reason: each
     * single-digit suffix starts a new block.
     */
    public static final int widget_3 = 2131165892;
    public static final int widget_30 = 2131165893;
    public static final int widget_300 = 2131165894;
    public static final int widget_301 = 2131165895;
    public static final int widget_302 = 2131165896;
    public static final int widget_303 = 2131165897;
    public static final int widget_304 = 2131165898;
    public static final int widget_305 = 2131165899;
    public static final int widget_306 = 2131165900;
    public static final int widget_307 = 2131165901;
    public static final int widget_308 = 2131165902;
    public static final int widget_309 = 2131165903;
    public static final int widget_31 = 2131165904;
    public static final int widget_310 = 2131165905;
    public static final int widget_311 = 2131165906;
    public static final int widget_312 = 2131165907;
    public static final int widget_313 = 2131165908;
    public static final int widget_314 = 2131165909;
    public static final int widget_315 = 2131165910;
    public static final int widget_316 = 2131165911;
    public static final int widget_317 = 2131165912;
    public static final int widget_318 = 2131165913;
    public static final int widget_319 = 2131165914;
    public static final int widget_32 = 2131165915;
    public static final int widget_320 = 2131165916;
    public static final int widget_321 = 2131165917;
    public static final int widget_322 = 2131165918;
    public static final int widget_323 = 2131165919;
    public static final int widget_324 = 2131165920;
    public static final int widget_325 = 2131165921;
    public static final int widget_326 = 2131165922;
    public static final int widget_327 = 2131165923;
    public static final int widget_328 = 2131165924;
    public static final int widget_329 = 2131165925;
    /**
     * To get an entry number, subtract 2131165184 (0x7F070000). For example, widget_33 is
     * 2131165926, so its entry is 742.
     */
    public static final int widget_33 = 2131165926;
    public static final int widget_330 = 2131165927;
    public static final int widget_331 = 2131165928;
    public static final int widget_332 = 2131165929;
    public static final int widget_333 = 2131165930;
    public static final int widget_334 = 2131165931;
    public static final int widget_335 = 2131165932;
    public static final int widget_336 = 2131165933;
    public static final int widget_337 = 2131165934;
    public static final int widget_338 = 2131165935;
    public static final int widget_339 = 2131165936;
    public static final int widget_34 = 2131165937;
    public static final int widget_340 = 2131165938;
    public static final int widget_341 = 2131165939;
    public static final int widget_342 = 2131165940;
    public static final int widget_343 = 2131165941;
    public static final int widget_344 = 2131165942;
    public static final int widget_345 = 2131165943;
    public static final int widget_346 = 2131165944;
    public static final int widget_347 = 2131165945;
    public static final int widget_348 = 2131165946;
    public static final int widget_349 = 2131165947;
    public static final int widget_35 = 2131165948;
    public static final int widget_350 = 2131165949;
    public static final int widget_351 = 2131165950;
    public static final int widget_352 = 2131165951;
    public static final int widget_353 = 2131165952;
    public static final int widget_354 = 2131165953;
    public static final int widget_355 = 2131165954;
    public static final int widget_356 = 2131165955;
    public static final int widget_357 = 2131165956;
    public static final int widget_358 = 2131165957;
    public static final int widget_359 = 2131165958;
    public static final int widget_36 = 2131165959;
    /**
     * Suffixes are dense up to widget_360 (2131165960, entry 776). After that the series continues
     * in steps of five from widget_365 to widget_600, plus one extra value, widget_582.
     */
    public static final int widget_360 = 2131165960;
    /**
     * widget_365 is 2131165961, the very next ID after widget_360, although the suffix jumps by
     * five. Consecutive IDs say nothing about the gap between suffixes.
     */
    public static final int widget_365 = 2131165961;
    /**
     * widget_37 lands between widget_365 and widget_370. The character 6 sorts before 7, and a
     * name that is a prefix of another, as widget_37 is of widget_370, sorts first.
     */
    public static final int widget_37 = 2131165962;
    public static final int widget_370 = 2131165963;
    public static final int widget_375 = 2131165964;
    public static final int widget_38 = 2131165965;
    public static final int widget_380 = 2131165966;
    public static final int widget_385 = 2131165967;
    public static final int widget_39 = 2131165968;
    public static final int widget_390 = 2131165969;
    public static final int widget_395 = 2131165970;
    public static final int widget_4 = 2131165971;
    public static final int widget_40 = 2131165972;
    public static final int widget_400 = 2131165973;
    public static final int widget_405 = 2131165974;
    public static final int widget_41 = 2131165975;
    public static final int widget_410 = 2131165976;
    public static final int widget_415 = 2131165977;
    public static final int widget_42 = 2131165978;
    public static final int widget_420 = 2131165979;
    public static final int widget_425 = 2131165980;
    public static final int widget_43 = 2131165981;
    public static final int widget_430 = 2131165982;
    public static final int widget_435 = 2131165983;
    public static final int widget_44 = 2131165984;
    public static final int widget_440 = 2131165985;
    public static final int widget_445 = 2131165986;
    public static final int widget_45 = 2131165987;
    public static final int widget_450 = 2131165988;
    public static final int widget_455 = 2131165989;
    public static final int widget_46 = 2131165990;
    public static final int widget_460 = 2131165991;
    public static final int widget_465 = 2131165992;
    public static final int widget_47 = 2131165993;
    public static final int widget_470 = 2131165994;
    public static final int widget_475 = 2131165995;
    public static final int widget_48 = 2131165996;
    public static final int widget_480 = 2131165997;
    public static final int widget_485 = 2131165998;
    public static final int widget_49 = 2131165999;
    public static final int widget_490 = 2131166000;
    public static final int widget_495 = 2131166001;
    /**
     * widget_5 (2131166002) and widget_50 (2131166003) are adjacent. widget_500 and widget_505
     * follow them, and only then widget_51.
     */
    public static final int widget_5 = 2131166002;
    public static final int widget_50 = 2131166003;
    public static final int widget_500 = 2131166004;
    public static final int widget_505 = 2131166005;
    public static final int widget_51 = 2131166006;
    public static final int widget_510 = 2131166007;
    public static final int widget_515 = 2131166008;
    public static final int widget_52 = 2131166009;
    public static final int widget_520 = 2131166010;
    public static final int widget_525 = 2131166011;
    public static final int widget_53 = 2131166012;
    public static final int widget_530 = 2131166013;
    public static final int widget_535 = 2131166014;
    public static final int widget_54 = 2131166015;
    public static final int widget_540 = 2131166016;
    public static final int widget_545 = 2131166017;
    public static final int widget_55 = 2131166018;
    public static final int widget_550 = 2131166019;
    public static final int widget_555 = 2131166020;
    public static final int widget_56 = 2131166021;
    public static final int widget_560 = 2131166022;
    public static final int widget_565 = 2131166023;
    public static final int widget_57 = 2131166024;
    public static final int widget_570 = 2131166025;
    public static final int widget_575 = 2131166026;
    public static final int widget_58 = 2131166027;
    public static final int widget_580 = 2131166028;
    /**
     * widget_582 breaks the step of five between widget_580 and widget_585. Its ID, 2131166029
     * (entry 845), sits between theirs.
     */
    public static final int widget_582 = 2131166029;
    public static final int widget_585 = 2131166030;
    public static final int widget_59 = 2131166031;
    public static final int widget_590 = 2131166032;
    public static final int widget_595 = 2131166033;
    /**
     * widget_6 at 2131166034 comes before widget_60 and widget_600. No three-digit suffix remains
     * after widget_600.
     */
    public static final int widget_6 = 2131166034;
    public static final int widget_60 = 2131166035;
    /**
     * widget_600 (2131166036, entry 852) has the largest suffix in the series; widget_61 through
     * widget_99 follow it in string order.
     */
    public static final int widget_600 = 2131166036;
    public static final int widget_61 = 2131166037;
    public static final int widget_62 = 2131166038;
    public static final int widget_63 = 2131166039;
    public static final int widget_64 = 2131166040;
    public static final int widget_65 = 2131166041;
    public static final int widget_66 = 2131166042;
    public static final int widget_67 = 2131166043;
    public static final int widget_68 = 2131166044;
    public static final int widget_69 = 2131166045;
    public static final int widget_7 = 2131166046;
    public static final int widget_70 = 2131166047;
    public static final int widget_71 = 2131166048;
    public static final int widget_72 = 2131166049;
    public static final int widget_73 = 2131166050;
    public static final int widget_74 = 2131166051;
    public static final int widget_75 = 2131166052;
    public static final int widget_76 = 2131166053;
    public static final int widget_77 = 2131166054;
    public static final int widget_78 = 2131166055;
    public static final int widget_79 = 2131166056;
    public static final int widget_8 = 2131166057;
    public static final int widget_80 = 2131166058;
    public static final int widget_81 = 2131166059;
    public static final int widget_82 = 2131166060;
    public static final int widget_83 = 2131166061;
    public static final int widget_84 = 2131166062;
    public static final int widget_85 = 2131166063;
    public static final int widget_86 = 2131166064;
    public static final int widget_87 = 2131166065;
    public static final int widget_88 = 2131166066;
    public static final int widget_89 = 2131166067;
    /**
     * widget_9 is 2131166068, entry 884. It comes after widget_89 and before widget_90, by the
     * same string ordering.
     */
    public static final int widget_9 = 2131166068;
    public static final int widget_90 = 2131166069;
    public static final int widget_91 = 2131166070;
    public static final int widget_92 = 2131166071;
    public static final int widget_93 = 2131166072;
    public static final int widget_94 = 2131166073;
    public static final int widget_95 = 2131166074;
    public static final int widget_96 = 2131166075;
    public static final int widget_97 = 2131166076;
    public static final int widget_98 = 2131166077;
    /**
     * widget_99 holds the highest dimen ID, 2131166078, entry 894 (0x37E). All values in this
     * class fall between 0x7F070052 and 0x7F07037E.
     */
    public static final int widget_99 = 2131166078;

    /**
     * The private constructor prevents instances; the class is used only through its static
     * fields.
     */
    private R$dimen() {
    }
}
