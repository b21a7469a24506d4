/*
 * Holds the Chinese text the game shows: labels, the character lists for its bitmap fonts with
 * their cell sizes, and the achievement, shop and tower texts. init() copies each field into Lan.
 * Parallel arrays must stay in step. achieveInfos0 and achieveInfos1 both hold 68 entries, the
 * last 36 being 30, 60 and 90 round goals for maps 1 to 12. shopInfos0 and shopInfos1 hold 18
 * entries each, and each shopInfos1 entry ends in a space.
 */
package com.brivavan.starwars.lan;

/**
 * Chinese text and font tables for the game; init() publishes them into Lan's static fields.
 */
public class CN {

	/**
	 * Notice that play resumed where the game last quit unexpectedly.
	 */
	public static String autoContinue = "游戏已从上次意外退出处自动继续。";
	/**
	 * Each inner array is one pair of strings.
	 */
	public static String[][] helpInofs ={{"把图标拖进战场","即可建造炮塔。"},{"升级你的防御！"," "},{"发挥创意，","构筑你的防线。"}};
	/**
	 * round, diff and mode end in the full-width colon '：', which chr0 lists apart from the ASCII
	 * ':'.
	 */
	public static String locked = "未解锁", buy_this_level = "购买本关", round="回合：",diff="难度：",mode="模式：";
	/**
	 * These three entries hold the same words as easy, medium and hard below.
	 */
	public static String[] diffStr = {"简单","中等","困难"};
	/**
	 * Modes in index order: classic, extended, endless.
	 */
	public static String[] modeStr = {"经典","扩展","无尽"};
	/**
	 * Unlike round, these labels end in the ASCII colon; ROUND and hp carry a trailing space,
	 * blank is six spaces and life is 'l' plus two spaces.
	 */
	public static String blank = "      ",score="得分:",life="l  ",type="类型:" ,damage="伤害:" ,speed="速度:" , range="射程:" ,dot="持续", ROUND ="回合 ",hp="生命: " ,sum="数量:" ,fly="飞行", easy = "简单",medium ="中等", hard="困难";
	/**
	 * End-of-game stat labels for towers built, enemies killed, score and rounds.
	 */
	public static String[] finishInfos0 = {"建造:","击杀:","得分:","回合:"};
	/** 游戏字体所包含的字符: every character the CN text draws through the fonts. */
	public static char[] chr0 = {
		'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '游', '戏',
		'已', '从', '上', '次', '意', '外', '退', '出', '处', '自', '动', '继',
		'续', '。', '把', '图', '标', '拖', '进', '战', '场', '即', '可', '建',
		'造', '炮', '塔', '升', '级', '你', '的', '防', '御', '！', '发', '挥',
		'创', '，', '构', '筑', '线', '未', '解', '锁', '购', '买', '本', '关',
		'回', '合', '：', '难', '度', '模', '式', '简', '单', '中', '等', '困',
		'经', '典', '扩', '展', '无', '尽', '得', '分', '类', '型', '伤', '害',
		'速', '射', '程', '持', '生', '命', '数', '量', '飞', '行', '击', '杀',
		'开', '始', '拥', '有', '满', '完', '成', '一', '局', '美', '决', '机',
		'枪', '手', '火', '箭', '光', '侠', '守', '财', '奴', '绝', '不', '售',
		'大', '爆', '炸', '储', '蓄', '者', '家', '疯', '狂', '规', '性', '武',
		'器', '死', '神', '三', '剑', '客', '好', '兄', '弟', '坚', '到', '底',
		'艰', '胜', '利', '在', '地', '消', '灭', '第', '个', '敌', '人', '座',
		'以', '任', '下', '张', '且', '逃', '脱', '何', '减', '只', '用', '导',
		'弹', '激', '做', '超', '过', '累', '计', '获', '剩', '条', '时', '强',
		'化', '冰', '冻', '药', '焰', '加', '农', '更', '多', '折', '远', '棱',
		'镜', '奖', '励', '初', '资', '金', '雷', '达', '聚', '能', '子', '威',
		'力', '提', '高', '效', '果', '增', '点', '恭', '喜', '了', '足', '每',
		'百', '比', '免', '费', '取', '请', '选', '择', '适', '曲', '路', '吸',
		'使', '它', '们', '向', '内', '最', '近', '追', '踪', '协', '同', '作',
		'传', '给', '另', '并', '反', '其', '他', '身', '喷', '法', '共', '享',
		'视', '野', '抛', '物', '对', '范', '围', '走', '都', '瞄', '准', '是',
		'目', '前', '惊', '离', '会', '贯', '穿', '径', '巨', ',', '.', '!',
		'(', '&', ')', ':', '\'', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
		'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
		't', 'u', 'v', 'w', 'x', 'y', 'z', '$', '@', '#', '*', '-',
		'+', '?', '‘', ';', '"', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
		'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
		'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '[', ']', '=', '{', '}',
		'_', '%', ' ', '/'
		};
	/**
	 * Cell size for chr0; chr1 and chr2 draw the same character list at 20 and 14.
	 */
	public static int chr0Width = 22;
	public static int chr0Height = 22;
	
	/**
	 * The same array object as chr0, not a copy, so editing one edits all three sets.
	 */
	public static char[] chr1 = chr0;
	public static int chr1Width = 20;
	public static int chr1Height = 20;
	
	public static char[] chr2 = chr0;
	public static int chr2Width = 14;
	public static int chr2Height = 14;
	
	/**
	 * Only the digits, 'l', '$' and space are in this set, which uses a larger 30 by 42 cell.
	 */
	public static char[] chr3 = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
		'9','l','$',' '
		};
	public static int chr3Width = 30;
	public static int chr3Height = 42;
	/** 成就 */
	public static String[] achieveInfos0={
		"开始游戏。",
		"拥有满级炮塔。",
		"完成一局游戏。",
		"完成简单难度。",
		"完成中等难度。",
		"完成困难难度。",
		"完美回合 - 25。",
		"完美回合 - 50。",
		"完美回合 - 75。",
		"完美回合 - 100。",
		"速战速决。",
		"机枪手",
		"火箭手",
		"X光侠",
		"守财奴",
		"绝不出售",
		"大爆炸",
		"储蓄者",
		"大储蓄家",
		"疯狂储蓄家",
		"杀手",
		"疯狂杀手",
		"大规模杀伤性武器",
		"死神",
		"三剑客",
		"好兄弟",
		"坚持到底",
		"艰难的胜利",
		"无尽 - 150",
		"无尽 - 200",
		"无尽 - 250",
		"无尽 - 300",
		"在地图1中完成30回合。",
		"在地图1中完成60回合。",
		"在地图1中完成90回合。",
		"在地图2中完成30回合。",
		"在地图2中完成60回合。",
		"在地图2中完成90回合。",
		"在地图3中完成30回合。",
		"在地图3中完成60回合。",
		"在地图3中完成90回合。",
		"在地图4中完成30回合。",
		"在地图4中完成60回合。",
		"在地图4中完成90回合。",
		"在地图5中完成30回合。",
		"在地图5中完成60回合。",
		"在地图5中完成90回合。",
		"在地图6中完成30回合。",
		"在地图6中完成60回合。",
		"在地图6中完成90回合。",
		"在地图7中完成30回合。",
		"在地图7中完成60回合。",
		"在地图7中完成90回合。",
		"在地图8中完成30回合。",
		"在地图8中完成60回合。",
		"在地图8中完成90回合。",
		"在地图9中完成30回合。",
		"在地图9中完成60回合。",
		"在地图9中完成90回合。",
		"在地图10中完成30回合。",
		"在地图10中完成60回合。",
		"在地图10中完成90回合。",
		"在地图11中完成30回合。",
		"在地图11中完成60回合。",
		"在地图11中完成90回合。",
		"在地图12中完成30回合。",
		"在地图12中完成60回合。",
		"在地图12中完成90回合。",
	};
	/**
	 * Descriptions, index-aligned with achieveInfos0.
	 */
	public static String[] achieveInfos1={
		"消灭第一个敌人。",
		"把一座炮塔升到满级。",
		"以任意模式完成任意地图。",
		"在简单难度下完成一张地图。",
		"在中等难度下完成一张地图。",
		"在困难难度下完成一张地图。",
		"完成25回合且无敌人逃脱。",
		"完成50回合且无敌人逃脱。",
		"完成75回合且无敌人逃脱。",
		"完成100回合且无敌人逃脱。",
		"不建造任何减速塔完成一张地图。",
		"只用机枪塔完成一张地图。",
		"只用导弹塔完成一张地图。",
		"只用激光塔完成一张地图。",
		"不做任何升级完成一张地图。",
		"不出售炮塔完成一张地图。",
		"用不超过15座炮塔完成一张地图。",
		"一局中累计获得$500。",
		"一局中累计获得$1000。",
		"一局中累计获得$5000。",
		"消灭1000个敌人。",
		"消灭5000个敌人。",
		"消灭10000个敌人。",
		"消灭100000个敌人。",
		"用3座炮塔完成一张地图。",
		"用2座炮塔完成一张地图。",
		"用1座炮塔完成一张地图。",
		"只剩1条生命时完成一张地图。",
		"在无尽模式中完成150回合。",
		"在无尽模式中完成200回合。",
		"在无尽模式中完成250回合。",
		"在无尽模式中完成300回合。",
		"在地图1中完成30回合。",
		"在地图1中完成60回合。",
		"在地图1中完成90回合。",
		"在地图2中完成30回合。",
		"在地图2中完成60回合。",
		"在地图2中完成90回合。",
		"在地图3中完成30回合。",
		"在地图3中完成60回合。",
		"在地图3中完成90回合。",
		"在地图4中完成30回合。",
		"在地图4中完成60回合。",
		"在地图4中完成90回合。",
		"在地图5中完成30回合。",
		"在地图5中完成60回合。",
		"在地图5中完成90回合。",
		"在地图6中完成30回合。",
		"在地图6中完成60回合。",
		"在地图6中完成90回合。",
		"在地图7中完成30回合。",
		"在地图7中完成60回合。",
		"在地图7中完成90回合。",
		"在地图8中完成30回合。",
		"在地图8中完成60回合。",
		"在地图8中完成90回合。",
		"在地图9中完成30回合。",
		"在地图9中完成60回合。",
		"在地图9中完成90回合。",
		"在地图10中完成30回合。",
		"在地图10中完成60回合。",
		"在地图10中完成90回合。",
		"在地图11中完成30回合。",
		"在地图11中完成60回合。",
		"在地图11中完成90回合。",
		"在地图12中完成30回合。",
		"在地图12中完成60回合。",
		"在地图12中完成90回合。"
	};

	/**
	 * Item names, matched by index with the 18 descriptions in shopInfos1.
	 */
	public static String[] shopInfos0 = { "强化机枪塔。",
			"强化冰冻。", "强化导弹炸药。",
			"强化激光。", "强化火焰。", "强化加农炮炸药。",
			"更多激光折射。", "远程机枪。", "远程冰冻。",
			"远程导弹。", "远程棱镜。", "远程火焰。", "远程加农炮。",
			"生命奖励。", "初始资金奖励。", "远程雷达。",
			"强化聚能炮。", "远程聚能炮。" };

	/**
	 * Index-aligned with shopInfos0.
	 */
	public static String[] shopInfos1 = { "子弹威力提高 ", "冰冻效果提高 ",
			"导弹威力提高 ", "激光威力提高 ", "火焰威力提高 ", "威力提高 ",
			"折射次数增加 ", "机枪射程提高 ", "冰冻激光射程提高 ",
			"导弹射程提高 ", "棱镜塔射程提高 ", "火焰塔射程提高 ",
			"加农炮射程提高 ", "初始生命增加 ", "初始资金增加 ",
			"雷达塔射程提高 ", "威力提高 ", "聚能炮射程提高 " };
	/**
	 * Label for reward points; shopInfos2 below is the short unit for the same points.
	 */
	public static String rewardPoints="奖励点数";
	public static String shopInfos2 = "点";
	/**
	 * Shown for an item already at its top level; shopInfos4 is the level label.
	 */
	public static String shopInfos3 = "已满级";
	public static String shopInfos4 = "等级";
	/**
	 * award0 ends and award1 starts with a space, so award0 + 10 + award1 reads as
	 * congratulations, you got 10 reward points.
	 */
	public static String award0 = "恭喜！你获得了 ";
	public static String award1 = " 奖励点数！";
	/**
	 * The one point per 2500 score is only stated in this text; no award rule is set in this
	 * class.
	 */
	public static String getMorePoint = "奖励点数不足！游戏中每获得2500分可得1点。";
	/**
	 * Leading space like award1, for a count placed before it.
	 */
	public static String pointAdd10 = " 奖励点数";
	/**
	 * Leading space so it reads after a number.
	 */
	public static String percent = " 百分比";
	public static String comm = "免费获取奖励点数！";
	/**
	 * select + 3 + towers reads as please select 3 towers, the spaces separating the number.
	 */
	public static String select = "请选择 ";
	public static String towers = " 座炮塔";
	public static String start = "开始";
	/**
	 * Prefix placed before the version number.
	 */
	public static String version="V ";
	/**
	 * Eight descriptions, in this order: machine gun, freeze laser, missile, prism, fire, cannon,
	 * radar and plasma. The fire entry says it cannot share radar sight, which RadarTurret
	 * enforces by skipping FireTurret.
	 */
	public static String[] towerInfos={
		"机枪塔以适中的射程发射中等威力的子弹，适合构筑曲折的路线。",
		"冰冻激光吸取敌人的能量，使它们减速。",
		"导弹塔向射程内最近的敌人发射追踪导弹。",
		"棱镜塔协同作战，一座塔把激光传给另一座，使激光更强并反射到其他敌人身上。",
		"火焰塔喷出火焰，造成持续伤害。无法共享雷达的视野。",
		"加农炮发射抛物线炮弹，对范围内的敌人造成伤害。",
		"敌人走进雷达的视野时，雷达视野内的任何炮塔都能瞄准并射击它们。",
		"聚能炮是目前最强大的武器，惊人的等离子激光会贯穿地图，对路径上的敌人造成巨大伤害。"
	};

	/**
	 * Lan.TYPE is set to 1 for this language. Arrays are handed over by reference.
	 */
	public static void init() {
		Lan.TYPE = 1;
		// Nothing copies fields automatically: a field added to CN and Lan needs its own line
		// here, or Lan keeps its previous value.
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
		// Lan.chr0, chr1 and chr2 all become this one array, as they are in CN.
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
		Lan.autoContinue = autoContinue;
		Lan.version = version;
	}
	
}
