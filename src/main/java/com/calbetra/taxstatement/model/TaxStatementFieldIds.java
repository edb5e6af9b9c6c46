package com.calbetra.taxstatement.model;

/**
 * Compilation of field ids of TaxStatement
 */

public interface TaxStatementFieldIds {
	String fieldId1();

	String fieldId2();

	String fieldId3();

	String fieldId4();

	String fieldId5();

	String fieldId6();

	String fieldId7();

	String fieldId8();

	String fieldId9();

	String fieldId10();

	String fieldId11();

	String fieldId12();

	String fieldId13();

	String fieldId14();

	String fieldId15();

	String fieldId16();

	String fieldId17();

	String fieldId18();

	String fieldId19();

	String fieldId20();

	String fieldId21();

	String fieldId22();

	String fieldId23();

	String fieldId24();

	String fieldId25();

	String fieldId26();

	String fieldId27();

	String fieldId28();

	String fieldId29();

	String fieldId30();

	String fieldId31();

	String fieldId32();

	String fieldId33();

	String fieldId34();

	String fieldId35();

	String fieldId36();

	String fieldId37();

	String fieldId38();

	String fieldId39();

	String fieldId40();

	String fieldId41();

	String fieldId42();

	String fieldId43();

	String fieldId44();

	String fieldId45();

	String fieldId46();

	String fieldId47();

	String fieldId48();

	String fieldId49();

	String fieldId50();

	String fieldId51();

	String fieldId52();

	String fieldId53();

	String fieldId54();

	String fieldId55();

	String fieldId56();

	String fieldId57();

	String fieldId58();

	String fieldId59();

	String fieldId60();

	String fieldId61();

	String fieldId62();

	String fieldId63();

	String fieldId64();

	String fieldId65();

	String fieldId66();

	String fieldId67();

	String fieldId68();

	String fieldId69();

	String fieldId70();

	String fieldId71();

	String fieldId72();

	String fieldId73();

	String fieldId74();

	String fieldId75();

	String fieldId76();

	String fieldId77();

	String fieldId78();

	String fieldId79();

	String fieldId80();

	String fieldId81();

	String fieldId82();

	String fieldId83();

	String fieldId84();

	String fieldId85();

	String fieldId86();

	String fieldId87();

	String fieldId88();

	String fieldId89();

	String fieldId90();

	String fieldId91();

	String fieldId92();

	String fieldId93();

	String fieldId94();

	String fieldId95();

	String fieldId96();

	String fieldId97();

	String fieldId98();

	String fieldId99();

	String fieldId100();

	String fieldId101();

	String fieldId102();

	String fieldId103();

	String fieldId104();

	String fieldId105();

	String fieldId106();

	String fieldId107();

	String fieldId108();

	String fieldId109();

	String fieldId110();

	String fieldId111();

	String fieldId112();

	String fieldId113();

	String fieldId114();

	String fieldId115();

	String fieldId116();

	String fieldId117();

	String fieldId118();

	String fieldId119();

	String fieldId120();

	String fieldId121();

	String fieldId122();

	String fieldId123();

	String fieldId124();

	String fieldId125();

	String fieldId126();

	String fieldId127();

	String fieldId128();

	String fieldId129();

	String fieldId130();

	String fieldId131();

	String fieldId132();

	String fieldId133();

	String fieldId134();

	String fieldId135();

	String fieldId136();

	String fieldId137();

	String fieldId138();

	String fieldId139();

	String fieldId140();

	String fieldId141();

	String fieldId142();

	String fieldId143();

	String fieldId144();

	String fieldId145();

	String fieldId146();

	String fieldId147();

	String fieldId148();

	String fieldId149();

	String fieldId150();

	String fieldId151();

	String fieldId152();

	String fieldId153();

	String fieldId154();

	String fieldId155();

	String fieldId156();

	String fieldId157();

	String fieldId158();

	String fieldId159();

	String fieldId160();

	String fieldId161();

	String fieldId162();

	String fieldId163();

	String fieldId164();

	String fieldId165();

	String fieldId166();

	String fieldId167();

	String fieldId168();

	String fieldId169();

	String fieldId170();

	String fieldId171();

	String fieldId172();

	String fieldId173();

	String fieldId174();

	String fieldId175();

	String fieldId176();

	String fieldId177();

	String fieldId178();

	String fieldId179();

	String fieldId180();

	String fieldId181();

	String fieldId182();

	String fieldId183();

	String fieldId184();

	String fieldId185();

	String fieldId186();

	String fieldId187();

	String fieldId188();

	String fieldId189();

}
