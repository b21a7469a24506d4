/*
 * Holds the Korean interface text and glyph tables as public static fields. init() publishes them
 * by assigning each one to the matching static field of Lan, so Lan holds these values only after
 * init() has run. Only references are copied, so changing an element of one of these arrays after
 * init() also changes what Lan holds. init() sets Lan.TYPE to 2 before copying anything, and it
 * takes autoContinue and version from EN rather than from this class.
 */
package com.brivavan.starwars.lan;

/**
 * Every member is static, so the class is used without an instance. A second call to init() simply
 * reassigns the same references.
 */
public class KR {

	public static String autoContinue = "Game auto continued from the last crash." ;
	/**
	 * Each inner array is one help entry of two display lines. The second entry's second line is a
	 * single space and the third entry's is empty, so code walking these must accept a zero-length
	 * string.
	 */
	public static String[][] helpInofs ={{"탑을 곳으로 경기장에 ","아이콘을 끌어다 놓으십시오."},{"방어 업그레이드!"," "},{"창의적으로 방어를 구축",""}};
	/**
	 * buy_this_level is a single space rather than a phrase, so text joined with it shows a gap
	 * and no words.
	 */
	public static String locked = "잠겨있음", buy_this_level = " ", round="라운드:",diff="난이도:",mode="모드 :";
	/**
	 * The order is beginner, intermediate, advanced, the same words as easy, medium and hard
	 * below, so index 0 is the easiest level.
	 */
	public static String[] diffStr = {"초급","중급","고급"};
	/**
	 * The order is basic, extended and endless mode. The endless label 무한모드 is the same word the
	 * achievement texts use for the endless rounds.
	 */
	public static String[] modeStr = {"기본모드","확장모드","무한모드"};
	/**
	 * Labels ending in a colon, such as score and hp, act as prefixes for a value appended after
	 * them. ROUND ends in a space for the same reason, while ROUND1 is only a space.
	 */
	public static String blank = "      ",score="점수:",life="l  ",type="공격유형:" ,damage="손상  :" ,speed="속력  :" , range="범위  :" ,dot="계속", ROUND ="라운드 ",ROUND1 = " ",hp="체력: " ,sum="총합:" ,fly="날기", easy = "초급",medium ="중급", hard="고급";
	/**
	 * Four labels in the order build, destroy, score, round. Each ends with a colon for the value
	 * that follows it.
	 */
	public static String[] finishInfos0 = {"빌드:","파괴:","점수:","라운드:"};
	/** 游戏字体所包含的字符 */
	public static char[] chr0 = {'1', '2', '3', '4', '5', '6', '7', '8', '9',
		'0', '지', '금', '까', '냉', '각', '기', '는', '가', '장', '강', '력',
		'한', '무', '이', '고', ',', '굉', '플', '라', '즈', '마', '레', '저',
		'도', '를', '관', '통', '하', '여', '경', '로', '에', '큰', '피', '해',
		'초', '래', '합', '니', '다', '.', '적', '더', '시', '야', '들', '어',
		'오', '면', '안', '의', '떤', '타', '워', '든', '을', '조', '준', '쏘',
		'게', '됩', '대', '포', '회', '전', '탑', '은', '물', '선', '으', '총',
		'알', '발', '사', '정', '거', '리', '내', '러', '입', '힙', '화', '염',
		'불', '뿜', '간', '남', '따', '프', '즘', '함', '께', '작', '동', '른',
		'위', '공', '급', '반', '미', '일', '범', '있', '추', '켓', '부', '터',
		'힘', '빼', '앗', '아', '속', '느', '당', '구', '갈', '수', '중', '개',
		'택', '주', '세', '요', '축', '창', '방', '업', '그', '드', '!', '콘',
		'끌', '놓', '십', '곳', '틀', '링', '(', '상', '&', ')', '광', '잠',
		'겨', '음', '운', ':', '난', '모', '본', '확', '점', '격', '유', '형',
		'손', '계', '체','v','날','빌','파','괴','\'','a','b','c','d','e','f','g','h','i','j','k','l','m',
		'n','o','p','q','r','s','t','u','w','x','y','z','$','@','#','*','-','+','?','‘',';','"','A','B','C','D','E','F',
		'G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','\ufffd','[',']','=','{','}','_'
		};
	/**
	 * chr0 goes with a 22 by 22 cell. init() passes this width and the height below to Lan
	 * alongside the array, so the three values belong together.
	 */
	public static int chr0Width = 22;
	public static int chr0Height = 22;
	
	/**
	 * Holds the same characters in the same order as chr0. Only the cell size paired with it, 20
	 * by 20, differs.
	 */
	public static char[] chr1 = {'1', '2', '3', '4', '5', '6', '7', '8', '9',
		'0', '지', '금', '까', '냉', '각', '기', '는', '가', '장', '강', '력',
		'한', '무', '이', '고', ',', '굉', '플', '라', '즈', '마', '레', '저',
		'도', '를', '관', '통', '하', '여', '경', '로', '에', '큰', '피', '해',
		'초', '래', '합', '니', '다', '.', '적', '더', '시', '야', '들', '어',
		'오', '면', '안', '의', '떤', '타', '워', '든', '을', '조', '준', '쏘',
		'게', '됩', '대', '포', '회', '전', '탑', '은', '물', '선', '으', '총',
		'알', '발', '사', '정', '거', '리', '내', '러', '입', '힙', '화', '염',
		'불', '뿜', '간', '남', '따', '프', '즘', '함', '께', '작', '동', '른',
		'위', '공', '급', '반', '미', '일', '범', '있', '추', '켓', '부', '터',
		'힘', '빼', '앗', '아', '속', '느', '당', '구', '갈', '수', '중', '개',
		'택', '주', '세', '요', '축', '창', '방', '업', '그', '드', '!', '콘',
		'끌', '놓', '십', '곳', '틀', '링', '(', '상', '&', ')', '광', '잠',
		'겨', '음', '운', ':', '난', '모', '본', '확', '점', '격', '유', '형',
		'손', '계', '체','v','날','빌','파','괴','\'','a','b','c','d','e','f','g','h','i','j','k','l','m',
		'n','o','p','q','r','s','t','u','w','x','y','z','$','@','#','*','-','+','?','‘',';','"','A','B','C','D','E','F',
		'G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','\ufffd','[',']','=','{','}','_'
		};
	public static int chr1Width = 20;
	public static int chr1Height = 20;
	
	/**
	 * The chr0 list once more, here paired with the smallest cell, 14 by 14.
	 */
	public static char[] chr2 = {'1', '2', '3', '4', '5', '6', '7', '8', '9',
		'0', '지', '금', '까', '냉', '각', '기', '는', '가', '장', '강', '력',
		'한', '무', '이', '고', ',', '굉', '플', '라', '즈', '마', '레', '저',
		'도', '를', '관', '통', '하', '여', '경', '로', '에', '큰', '피', '해',
		'초', '래', '합', '니', '다', '.', '적', '더', '시', '야', '들', '어',
		'오', '면', '안', '의', '떤', '타', '워', '든', '을', '조', '준', '쏘',
		'게', '됩', '대', '포', '회', '전', '탑', '은', '물', '선', '으', '총',
		'알', '발', '사', '정', '거', '리', '내', '러', '입', '힙', '화', '염',
		'불', '뿜', '간', '남', '따', '프', '즘', '함', '께', '작', '동', '른',
		'위', '공', '급', '반', '미', '일', '범', '있', '추', '켓', '부', '터',
		'힘', '빼', '앗', '아', '속', '느', '당', '구', '갈', '수', '중', '개',
		'택', '주', '세', '요', '축', '창', '방', '업', '그', '드', '!', '콘',
		'끌', '놓', '십', '곳', '틀', '링', '(', '상', '&', ')', '광', '잠',
		'겨', '음', '운', ':', '난', '모', '본', '확', '점', '격', '유', '형',
		'손', '계', '체','v','날','빌','파','괴','\'','a','b','c','d','e','f','g','h','i','j','k','l','m',
		'n','o','p','q','r','s','t','u','w','x','y','z','$','@','#','*','-','+','?','‘',';','"','A','B','C','D','E','F',
		'G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','\ufffd','[',']','=','{','}','_'
		};
	public static int chr2Width = 14;
	public static int chr2Height = 14;
	
	/**
	 * Holds only the ten digits, 'l', '$' and a space, with none of the Hangul syllables found in
	 * the other three sets.
	 */
	public static char[] chr3 = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
		'9','l','$',' '
		};
	/**
	 * This is the only set whose cell is not square, 30 wide by 42 high.
	 */
	public static int chr3Width = 30;
	public static int chr3Height = 42;
	/** 成就 */
	public static String[] achieveInfos0={
		"시작하기.",
		"최고 레벨의 타워를 가지세요.",
		"게임을 완료하세요.",
		"초급 모드를 완료하세요.",
		"중급 모드를 완료하세요.",
		"고급 모드를 완료하세요.",
		"완료 라운드 - 25.",
		"완료 라운드 - 50.",
		"완료 라운드 - 75.",
		"완료 라운드 - 100.",
		"빠른 진행의 전투.",
		"포수",
		"로켓 조종사",
		"엑스레이맨",
		"구두쇠",
		"비판매",
		"빅뱅",
		"절약가",
		"구두쇠",
		"자린고비",
		"킬러",
		"미친 킬러",
		"대량 살상 무기",
		"사신",
		"삼총사",
		"빅 브라더스",
		"마지막까지 견디세요",
		"인고의 영광",
		"무한모드 - 150",
		"무한모드 - 200",
		"무한모드 - 250",
		"무한모드 - 300",
		"지도 1에서 30라운드를 완수하세요.",
		"지도 1에서 60라운드를 완수하세요.",
		"지도 1에서 90라운드를 완수하세요.",
		"지도 2에서 30라운드를 완수하세요.",
		"지도 2에서 60라운드를 완수하세요.",
		"지도 2에서 90라운드를 완수하세요.",
		"지도 3에서 30라운드를 완수하세요.",
		"지도 3에서 60라운드를 완수하세요.",
		"지도 3에서 90라운드를 완수하세요.",
		"지도 4에서 30라운드를 완수하세요.",
		"지도 4에서 60라운드를 완수하세요.",
		"지도 4에서 90라운드를 완수하세요.",
		"지도 5에서 30라운드를 완수하세요.",
		"지도 5에서 60라운드를 완수하세요.",
		"지도 5에서 90라운드를 완수하세요.",
		"지도 6에서 30라운드를 완수하세요.",
		"지도 6에서 60라운드를 완수하세요.",
		"지도 6에서 90라운드를 완수하세요.",
		"7번 맵에서 30라운드를 완료하세요.",
		"7번 맵에서 60라운드를 완료하세요.",
		"7번 맵에서 90라운드를 완료하세요.",
		"8번 맵에서 30라운드를 완료하세요.",
		"8번 맵에서 60라운드를 완료하세요.",
		"8번 맵에서 90라운드를 완료하세요.",
		"9번 맵에서 30라운드를 완료하세요.",
		"9번 맵에서 60라운드를 완료하세요.",
		"9번 맵에서 90라운드를 완료하세요.",
		"10번 맵에서 30라운드를 완료하세요.",
		"10번 맵에서 60라운드를 완료하세요.",
		"10번 맵에서 90라운드를 완료하세요.",
		"11번 맵에서 30라운드를 완료하세요.",
		"11번 맵에서 60라운드를 완료하세요.",
		"11번 맵에서 90라운드를 완료하세요.",
		"12번 맵에서 30라운드를 완료하세요.",
		"12번 맵에서 60라운드를 완료하세요.",
		"12번 맵에서 90라운드를 완료하세요.",
	};
	/**
	 * Pairs with achieveInfos0 by index, and both hold 68 entries. For example, entry 11 there,
	 * 포수, is the title whose condition is entry 11 here: completing a map with only Gatling
	 * towers. The trailing comma after achieveInfos0's last element adds no element, so the counts
	 * still match.
	 */
	public static String[] achieveInfos1={
		"처음 만나는 적을 죽이세요.",
		"탑을 최고 레벨까지 업그레이드 하세요.",
		"어떤 모드에서 모든 맵을 완료하세요.",
		"초급 모드에서 맵을 완료하세요.",
		"중급 모드에서 맵을 완료하세요.",
		"고급 모드에서 맵을 완료하세요.",
		"탈출하는 적이 없이 25라운드를 완료하세요.",
		"탈출하는 적이 없이 50라운드를 완료하세요.",
		"탈출하는 적이 없이 75라운드를 완료하세요.",
		"탈출하는 적이 없이 100라운드를 완료하세요.",
		"느린 탑을 짓지 않고 맵을 완료하세요.",
		"모든 개틀링 기관총 탑으로 맵을 완료하세요.",
		"모든 미사일 탑으로 맵을 완료하세요.",
		"모든 레이저 탑으로 맵을 완료하세요",
		"아무 업그레이드 없이 맵을 완료하세요.",
		"탑을 팔지 않고 맵을 완료하세요.",
		"15개 이하의 탑으로 맵을 완료하세요.",
		"게임 중 500달러를 모으세요.",
		"게임 중 1000달러를 모으세요.",
		"게임 중 5000달러를 모으세요.",
		"1000명의 적을 죽이세요.",
		"5000명의 적을 죽이세요.",
		"10000명의 적을 죽이세요.",
		"100000명의 적을 죽이세요.",
		"3개의 탑으로 맵을 완료하세요.",
		"2개의 탑으로 맵을 완료하세요.",
		"1개의 탑으로 맵을 완료하세요.",
		"단 하나의 남은 목숨으로 맵을 완료하세요.",
		"무한 모드에서 150라운드를 완료하세요.",
		"무한 모드에서 200라운드를 완료하세요.",
		"무한 모드에서 250라운드를 완료하세요.",
		"무한 모드에서 300라운드를 완료하세요.",
		"1번 맵에서 30라운드를 완료하세요.",
		"1번 맵에서 60라운드를 완료하세요.",
		"1번 맵에서 90라운드를 완료하세요.",
		"2번 맵에서 30라운드를 완료하세요.",
		"2번 맵에서 60라운드를 완료하세요.",
		"2번 맵에서 90라운드를 완료하세요.",
		"3번 맵에서 30라운드를 완료하세요.",
		"3번 맵에서 60라운드를 완료하세요.",
		"3번 맵에서 90라운드를 완료하세요.",
		"4번 맵에서 30라운드를 완료하세요.",
		"4번 맵에서 60라운드를 완료하세요.",
		"4번 맵에서 90라운드를 완료하세요.",
		"5번 맵에서 30라운드를 완료하세요.",
		"5번 맵에서 60라운드를 완료하세요.",
		"5번 맵에서 90라운드를 완료하세요.",
		"6번 맵에서 30라운드를 완료하세요.",
		"6번 맵에서 60라운드를 완료하세요.",
		"6번 맵에서 90라운드를 완료하세요.",
		"7번 맵에서 30라운드를 완료하세요.",
		"7번 맵에서 60라운드를 완료하세요.",
		"7번 맵에서 90라운드를 완료하세요.",
		"8번 맵에서 30라운드를 완료하세요.",
		"8번 맵에서 60라운드를 완료하세요.",
		"8번 맵에서 90라운드를 완료하세요.",
		"9번 맵에서 30라운드를 완료하세요.",
		"9번 맵에서 60라운드를 완료하세요.",
		"9번 맵에서 90라운드를 완료하세요.",
		"10번 맵에서 30라운드를 완료하세요.",
		"10번 맵에서 60라운드를 완료하세요.",
		"10번 맵에서 90라운드를 완료하세요.",
		"11번 맵에서 30라운드를 완료하세요.",
		"11번 맵에서 60라운드를 완료하세요.",
		"11번 맵에서 90라운드를 완료하세요.",
		"12번 맵에서 30라운드를 완료하세요.",
		"12번 맵에서 60라운드를 완료하세요.",
		"12번 맵에서 90라운드를 완료하세요."
	};

	/**
	 * Eighteen shop item titles. shopInfos1 below holds eighteen descriptions in the same order,
	 * so index 13 is the starting-lives upgrade in both arrays.
	 */
	public static String[] shopInfos0 = { "업그레이드 개틀링 기관총.",
			"업그레이드 냉동 광선.", "업그레이드 미사일 폭발물.",
			"업그레이드 레이저.", "업그레이드 화염.", "업그레이드 대포 폭발물.",
			"더 많은 레이저 불꽃.", "장거리 개틀링 기관총.", "장거리 냉동 광선.",
			"장거리 미사일.", "장거리 프리즘.", "장거리 화염.", "장거리 대포.",
			"기본 목숨 증가.", "시작 기본 달러 증가.", "장거리 레이더",
			"강한 냉각기", "장거리 냉각기" };

	/**
	 * The last three texts begin with the particle 를 and the others end in a space. Each therefore
	 * reads as a fragment to be joined with other text, not as a full sentence.
	 */
	public static String[] shopInfos1 = { "총알 강도 증가 ", "냉동 효과 증가 ",
			"미사일 강도 증가 ", "레이저 강도 증가 ", "화염 강도 증가 ", "힘 증가 ",
			"불꽃 횟수 늘리기 ", "캐틀링 기관총 범위 증가 ", "냉동 광선 증가 ",
			"미사일 범위 증가 ", "프리즘 탑 범위 증가 ", "화염 탑 범위 증가 ",
			"대포 범위 증가 ", "시작 기본 목숨 증가 ", "시작 기본 달러 증가 ", "를 이용하여 레이더 회전 포탑의 사정거리를 증가",
			"를 이용하여 냉각기의 파워를 증가", "를 이용하여 냉각기 회전 포탑의 사정거리를 증가" };
	public static String rewardPoints="보상 포인트";
	public static String shopInfos2 = "포인트";
	public static String shopInfos3 = "최고 레벨";
	public static String shopInfos4 = "레벨";
	/**
	 * award0 ends with a space and award1 begins with one, leaving room for a value placed between
	 * them.
	 */
	public static String award0 = "축하합니다! 달성하였습니다 ";
	public static String award1 = " 보상 포인트!";
	public static String getMorePoint = "더 많은 포인트가 필요합니다! 게임에서 10k 점을 받을 때마다 4포인트를 받습니다.";
	public static String pointAdd10 = "퍼센트";
	/**
	 * Unlike pointAdd10, this text has a leading space so it can follow a number directly.
	 */
	public static String percent = " 퍼센트";
	public static String comm = "Rate to get 800 points!";
	public static String select = " ";
	/**
	 * towers starts with a space and the counter 개, so it reads correctly only after a number
	 * placed in front of it.
	 */
	public static String towers = " 개 타워를 선택해주세요";
	public static String start = "시작";
	public static String version="V ";
	/**
	 * Eight tower descriptions, in the order Gatling gun, freezing laser, missile, prism, flame,
	 * cannon, radar, cooler.
	 */
	public static String[] towerInfos={
		"기관총은 적당한 사정거리 내에 구불어지는 경로를 따라 갈 수 있는 중간 정도 힘의 총알을 발사합니다.",
		"냉각 레이저는 적으로부터 힘을 빼앗아 적의 속도를 느리게 합니다.",
		"미사일 포탑은 사정범위 내에 가장 가까이에 있는 적에게 추적 로켓을 발사합니다.",
		"프리즘 포탑은 여러대가 함께 작동합니다. 한 포탑이 다른 포탑의 레이저를 더 강하게 하기 위해 레이저를 공급하여 다른 적들에게 반사합니다.",
		"화염 회전 포탑은 불을 내뿜고, 시간이 지남에 따라 여러 피해를 입힙니다.",
		"대포 회전 포탑은 포물선으로 총알을 발사하고, 사정거리 내에 여러 피해를 입힙니다.",
		"적이 레이더 시야에 들어오면, 레이더 시야 안의 어떤 타워든지 적을 조준하고 쏘게 됩니다.",
		"지금까지 냉각기는 가장 강력한 무기이고, 굉장한 플라즈마 레이저는 지도를 관통하여 경로에 큰 피해를 초래합니다."
	};

	/**
	 * Assigns only references, so it allocates nothing.
	 */
	public static void init() {
		Lan.TYPE = 2;
		Lan.helpInofs = helpInofs;
		Lan.locked = locked;
		Lan.buy_this_level = buy_this_level;
		Lan.round = round;
		Lan.diff = diff;
		Lan.mode = mode;
		Lan.diffStr = diffStr;
		Lan.modeStr = modeStr;
		Lan.blank = blank;
		Lan.score = score;
		Lan.life = life;
		Lan.type = type;
		Lan.damage = damage;
		Lan.speed = speed;
		Lan.range = range;
		Lan.dot = dot;
		Lan.ROUND = ROUND;
		Lan.hp = hp;
		Lan.sum = sum;
		Lan.fly = fly;
		Lan.easy = easy;
		Lan.medium = medium;
		Lan.hard = hard;
		Lan.finishInfos0 = finishInfos0;
		// Each glyph array is assigned together with its own width and height, so Lan keeps the
		// three values for one set consistent.
		Lan.chr0 = chr0;
		Lan.chr0Width = chr0Width;
		Lan.chr0Height = chr0Height;
		Lan.chr1 = chr1;
		Lan.chr1Width = chr1Width;
		Lan.chr1Height = chr1Height;
		Lan.chr2 = chr2;
		Lan.chr2Width = chr2Width;
		Lan.chr2Height = chr2Height;
		Lan.chr3 = chr3;
		Lan.chr3Width = chr3Width;
		Lan.chr3Height = chr3Height;
		// Both achievement arrays are assigned together, so Lan keeps the 68 names and 68
		// conditions matched by index.
		Lan.achieveInfos0 = achieveInfos0;
		Lan.achieveInfos1 = achieveInfos1;
		Lan.shopInfos0 = shopInfos0;
		Lan.shopInfos1 = shopInfos1;
		Lan.shopInfos2 = shopInfos2;
		Lan.shopInfos3 = shopInfos3;
		Lan.shopInfos4 = shopInfos4;
		Lan.rewardPoints = rewardPoints;
		Lan.award0 = award0;
		Lan.award1 = award1;
		Lan.getMorePoint = getMorePoint;
		Lan.pointAdd10 = pointAdd10;
		Lan.percent = percent;
		Lan.comm = comm;
		Lan.select = select;
		Lan.towers = towers;
		Lan.start = start;
		Lan.towerInfos = towerInfos;
		// These two values are read from EN, not from this class's own fields, so editing
		// KR.autoContinue or KR.version changes nothing that Lan holds after init().
		Lan.autoContinue = EN.autoContinue;
		Lan.version = EN.version;
	}
	
}
