package com.lemon.play.cavern;

/* Rules of the three-seat landlord game: card bytes, combination kinds, comparison, hints and bids.
 * A card byte is order*4+suit; orders 3..15 are 3..K, A, 2; 16 is the small joker, 17 the big joker; 0 is no card. */
public class PokerRules
{
	public static final int NONE= 0, SINGLE= 1, PAIR= 2, TRIPLE= 3, TRIPLE_ONE= 4, TRIPLE_PAIR= 5, STRAIGHT= 6, PAIRS= 7, PLANE= 8, PLANE_SINGLES= 9, PLANE_PAIRS= 10, FOUR_TWO= 11, FOUR_TWO_PAIRS= 12, BOMB= 13, ROCKET= 14;
	
	/* Order of a card. */
	public static int order(byte card)
	{
		// Byte 12 is order 3. The jokers, 64 and 68, are orders 16 and 17.
		return card >> 2;
	}
	
	/* Index of the card's face image 0..53, -1 for no card or an invalid byte. */
	public static int imgIndex(byte card)
	{
		int o= order(card);
		int s= card & 3;
		
		if(o >= 3 && o <= 15)
		{
			// Order 3 suit 0 gives 0, and order 15 suit 3 gives 51. The jokers give 52 and 53.
			return (o-3)*4+s;
		}
		if((o == 16 || o == 17) && s == 0)
		{
			return o+36;
		}
		return -1;
	}
	
	/* The 54 cards, unshuffled. */
	public static byte[] deck()
	{
		int i= 0;
		byte[] d= new byte[54];
		
		for(i=0; i<52; i++)
		{
			// Bytes 12 to 63 are orders 3 to 15 in all four suits.
			d[i]= (byte)(12+i);
		}
		d[52]= (byte)64;
		d[53]= (byte)68;
		return d;
	}
	
	/* Sort the first n cards for display: highest order first, then suit. */
	public static void sort(byte[] cards, int n)
	{
		int i= 0;
		int j= 0;
		byte c= 0;
		
		for(i=1; i<n; i++)
		{
			c= cards[i];
			// Insertion sort on descending sortKey. Equal keys keep their order.
			for(j=i; j>0 && sortKey(cards[j-1]) < sortKey(c); j--)
			{
				cards[j]= cards[j-1];
			}
			cards[j]= c;
		}
	}
	
	/* Display weight of a card: order first, lower suit first. */
	static int sortKey(byte card)
	{
		// The big joker, 68, weighs 71, the top. Within one order, suit 0 weighs 3 more than suit
		// 3.
		return order(card)*4+3-(card & 3);
	}
	
	/* Count the valid cards of each order into cnt[18]; false if one of the cards is invalid. */
	static boolean count(byte[] cards, int n, int[] cnt)
	{
		int i= 0;
		boolean ok= true;
		
		for(i=0; i<n; i++)
		{
			if(imgIndex(cards[i]) < 0)
			{
				ok= false;
			}
			else
			{
				// cnt must have 18 zeroed slots. Invalid bytes are skipped but make the result
				// false.
				cnt[order(cards[i])]++;
			}
		}
		return ok;
	}
	
	/* Kind*32 + key order of a play, 0 if it is not a legal play. */
	static int analyze(byte[] cards, int n)
	{
		int[] cnt= new int[18];
		int r= 0;
		int w= 0;
		int k= 0;
		int big= 0;
		int bigR= 0;
		int low= 0;
		int high= 0;
		
		if(n <= 0 || !count(cards, n, cnt))
		{
			return 0;
		}
		if(n == 2 && cnt[16] == 1 && cnt[17] == 1)
		{
			// 14*32+17 = 465, the highest value analyze gives.
			return ROCKET*32+17;
		}
		for(r=3; r<18; r++)
		{
			if(cnt[r] > 0)
			{
				if(low == 0)
				{
					low= r;
				}
				high= r;
				// The >= lets the highest order win a tie for the biggest count.
				if(cnt[r] >= big)
				{
					big= cnt[r];
					bigR= r;
				}
			}
		}
		if(big == n)
		{
			// One order only: n of 1 to 3 is SINGLE, PAIR or TRIPLE by value, and 4 is a BOMB.
			// Three 7s give 3*32+7 = 103.
			return (n == 4 ? BOMB : n)*32+bigR;
		}
		/* Runs: every order from low to high held w times */
		w= big;
		// Runs need at least 5 singles, 3 pairs or 2 triples, and stop at A (14). 3 to 7 as
		// singles gives 6*32+7 = 199.
		if(w < 4 && high <= 14 && (high-low+1)*w == n && n/w >= (w == 1 ? 5 : (w == 2 ? 3 : 2)))
		{
			for(r=low; r<=high && cnt[r] == w; r++)
			{
			}
			if(r > high)
			{
				return (STRAIGHT+w-1)*32+high;
			}
		}
		/* Four with two singles or two pairs */
		if(big == 4 && (n == 6 || (n == 8 && grouped(cnt, bigR, 1, 4, true))))
		{
			// Six cards take any two others. Eight cards need the others to make pairs.
			return (n == 6 ? FOUR_TWO : FOUR_TWO_PAIRS)*32+bigR;
		}
		/* Triples with one single or one pair each */
		for(w=1; w<=2; w++)
		{
			// k triples with k wings of w cards: 8 cards with w 1 give k 2, and 10 cards with w 2
			// give k 2.
			k= n/(3+w);
			if(n%(3+w) == 0)
			{
				// Scanned from the top, so the highest run of triples is the key. Runs of two or
				// more stop at A, a single triple at 2, and the run's bottom stays at 3 or above.
				for(r=(k > 1 ? 14 : 15); r>=k+2; r--)
				{
					if(grouped(cnt, r, k, 3, w == 2))
					{
						return (k > 1 ? PLANE_SINGLES+w-1 : TRIPLE_ONE+w-1)*32+r;
					}
				}
			}
		}
		return 0;
	}
	
	/* Whether orders top-k+1..top hold need cards each and, when even, all the other cards make pairs. */
	static boolean grouped(int[] cnt, int top, int k, int need, boolean even)
	{
		int r= 0;
		
		for(r=top-k+1; r<=top; r++)
		{
			if(r < 3 || cnt[r] < need)
			{
				return false;
			}
		}
		for(r=3; r<18 && even; r++)
		{
			// Orders inside the run count what is left after need. Four 5s in a run of triples
			// leave one 5, which breaks the pairing.
			if(((r > top || r <= top-k) ? cnt[r] : cnt[r]-need)%2 != 0)
			{
				return false;
			}
		}
		return true;
	}
	
	/* The combination kind of a play, NONE if it is not legal. */
	public static int kind(byte[] cards, int n)
	{
		// The kind sits above the low 5 bits. The key order, 3..17, fits in those 5 bits.
		return analyze(cards, n) >> 5;
	}
	
	/* Order of the key card of a play. */
	public static int keyOrder(byte[] cards, int n)
	{
		return analyze(cards, n) & 31;
	}
	
	/* Whether a play is legal and beats the last one (m == 0: leading). */
	public static boolean beats(byte[] play, int n, byte[] last, int m)
	{
		int a= analyze(play, n);
		int b= (m > 0 ? analyze(last, m) : 0);
		
		if(a == 0)
		{
			return false;
		}
		if(b == 0 || (a >> 5) == ROCKET)
		{
			// Nothing to beat, or a rocket, which beats everything.
			return true;
		}
		if((a >> 5) == BOMB && (b >> 5) < BOMB)
		{
			return true;
		}
		// Same kind and same count: a 6-card straight does not beat a 5-card one.
		return (a >> 5) == (b >> 5) && n == m && (a & 31) > (b & 31);
	}
	
	/* Voice code of a play. */
	public static int chuType(byte[] cards, int n)
	{
		switch(kind(cards, n))
		{
		case NONE:
			return 0;
		case SINGLE:
			return 95;
		case PAIR:
			return 96;
		case TRIPLE:
			return 98;
		case PAIRS:
			return 99;
		case STRAIGHT:
			return 100;
		default:
			return 97;
		}
	}
	
	/* Main width, run length, wing count and wing width of a kind of n cards; null for the rocket. */
	static int[] shape(int kind, int n)
	{
		switch(kind)
		{
		case SINGLE:
		case PAIR:
		case TRIPLE:
			// The entries multiply out to the count: s[0]*s[1]+s[2]*s[3] == n.
			return new int[] {kind, 1, 0, 0};
		case BOMB:
			return new int[] {4, 1, 0, 0};
		case TRIPLE_ONE:
		case TRIPLE_PAIR:
			return new int[] {3, 1, 1, kind-3};
		case STRAIGHT:
		case PAIRS:
		case PLANE:
			// Width is 1, 2 or 3 for STRAIGHT, PAIRS and PLANE. Six cards as PAIRS give {2,3,0,0}.
			return new int[] {kind-5, n/(kind-5), 0, 0};
		case PLANE_SINGLES:
		case PLANE_PAIRS:
			// Eight cards as PLANE_SINGLES give {3,2,2,1}. Ten cards as PLANE_PAIRS give
			// {3,2,2,2}.
			return new int[] {3, n/(kind-5), n/(kind-5), kind-8};
		case FOUR_TWO:
		case FOUR_TWO_PAIRS:
			return new int[] {4, 1, 2, kind-10};
		default:
			return null;
		}
	}
	
	/* Whether an order is kept whole: a bomb or a joker of the rocket. */
	static boolean reserved(int[] cnt, int r)
	{
		return cnt[r] == 4 || (r >= 16 && cnt[16]+cnt[17] == 2);
	}
	
	/* Append w hand indexes of order r to out from c, marked ones first; returns the new count. */
	static int take(byte[] hand, int n, boolean[] mark, int r, int w, int[] out, int c)
	{
		int i= 0;
		int pass= 0;
		int got= 0;
		
		for(pass=0; pass<2; pass++)
		{
			for(i=0; i<n && got<w; i++)
			{
				// Pass 0 takes marked cards and pass 1 unmarked ones; with no marks, only pass 1
				// takes. The result may fall short of w if the hand lacks the cards.
				if(order(hand[i]) == r && (mark != null && mark[i]) == (pass == 0))
				{
					out[c+got]= i;
					got++;
				}
			}
		}
		return c+got;
	}
	
	/* Pick a play of shape s topped by order top (marked cards first, bombs and the rocket kept whole when keep); returns the count or 0. */
	static int build(byte[] hand, int n, int[] cnt, boolean[] mark, int[] s, int top, boolean keep, int[] out)
	{
		int[] marked= new int[18];
		boolean[] used= new boolean[18];
		int i= 0;
		int r= 0;
		int c= 0;
		int best= 0;
		int score= 0;
		int bestScore= 0;
		
		// The run's bottom must be 3 or above and its top at most 17. Runs longer than one stop at
		// A.
		if(top-s[1]+1 < 3 || top > 17 || (s[1] > 1 && top > 14))
		{
			return 0;
		}
		for(i=0; i<n && mark != null; i++)
		{
			if(mark[i])
			{
				marked[order(hand[i])]++;
			}
		}
		for(r=top-s[1]+1; r<=top; r++)
		{
			if(cnt[r] < s[0] || (keep && s[0] < 4 && reserved(cnt, r)))
			{
				return 0;
			}
			c= take(hand, n, mark, r, s[0], out, c);
			used[r]= true;
		}
		for(i=0; i<s[2]; i++)
		{
			best= 0;
			bestScore= 99999;
			for(r=3; r<18; r++)
			{
				// Wing choice favours marked orders first, then avoids 2s and jokers, then takes
				// orders with fewer cards, then lower ones. A lone 5 scores 1025, a lone 2 scores
				// 1235.
				score= (marked[r] > 0 ? 0 : 1000)+(r > 14 ? 200 : 0)+cnt[r]*20+r;
				if(!used[r] && cnt[r] >= s[3] && !(keep && reserved(cnt, r)) && score < bestScore)
				{
					best= r;
					bestScore= score;
				}
			}
			// No order can give this wing.
			if(best == 0)
			{
				return 0;
			}
			c= take(hand, n, mark, best, s[3], out, c);
			used[best]= true;
		}
		return c;
	}
	
	/* Append the rocket's hand indexes to out from c; returns c if the hand lacks it. */
	static int rocket(byte[] hand, int n, int[] cnt, int[] out, int c)
	{
		if(cnt[16] == 1 && cnt[17] == 1)
		{
			c= take(hand, n, null, 17, 1, out, take(hand, n, null, 16, 1, out, c));
		}
		return c;
	}
	
	/* Whether the c hand indexes in out make a legal play beating last. */
	static boolean check(byte[] hand, int[] out, int c, byte[] last, int m)
	{
		int i= 0;
		byte[] p= new byte[c];
		
		for(i=0; i<c; i++)
		{
			p[i]= hand[out[i]];
		}
		return c > 0 && beats(p, c, last, m);
	}
	
	/* Hand indexes of the weakest play beating last, or of the play to lead with when m == 0; returns the count, 0 if nothing beats. */
	public static int find(byte[] hand, int n, byte[] last, int m, int[] out)
	{
		int[] cnt= new int[18];
		int a= (m > 0 ? analyze(last, m) : 0);
		int kind= a >> 5;
		int top= 0;
		int c= 0;
		int pass= 0;
		
		count(hand, n, cnt);
		if(a == 0)
		{
			return lead(hand, n, cnt, out);
		}
		// Pass 0 keeps bombs and the rocket whole. Pass 1 may break them.
		for(pass=0; pass<2 && kind < BOMB; pass++)
		{
			for(top=(a & 31)+1; top<=17; top++)
			{
				c= build(hand, n, cnt, null, shape(kind, m), top, pass == 0, out);
				// check confirms the picked cards still form the kind and beat last.
				if(check(hand, out, c, last, m))
				{
					return c;
				}
			}
		}
		// Then a bomb: above the last bomb, or any bomb over a lesser kind. This never runs after
		// a rocket.
		for(top=(kind == BOMB ? (a & 31)+1 : 3); top<=15 && kind < ROCKET; top++)
		{
			c= build(hand, n, cnt, null, shape(BOMB, 4), top, false, out);
			if(c > 0)
			{
				return c;
			}
		}
		// The rocket is the last resort.
		return (kind < ROCKET ? rocket(hand, n, cnt, out, 0) : 0);
	}
	
	/* The play to lead with: the whole hand if legal, else the largest natural group holding the lowest order. */
	static int lead(byte[] hand, int n, int[] cnt, int[] out)
	{
		int i= 0;
		int r= 0;
		int len= 0;
		int c= 0;
		int k= 0;
		
		if(analyze(hand, n) != 0)
		{
			for(i=0; i<n; i++)
			{
				out[i]= i;
			}
			return n;
		}
		// Finds the lowest order that is not part of a bomb or the rocket.
		for(r=3; r<18 && (cnt[r] == 0 || reserved(cnt, r)); r++)
		{
		}
		// Only bombs and the rocket are left: lead the lowest bomb, or else the rocket.
		if(r == 18)
		{
			for(r=3; r<16 && cnt[r] == 0; r++)
			{
			}
			return (r < 16 ? build(hand, n, cnt, null, shape(BOMB, 4), r, false, out) : rocket(hand, n, cnt, out, 0));
		}
		c= cnt[r];
		// Extends a run from r while each order holds at least c cards, up to A.
		for(len=0; r+len <= 14 && cnt[r+len] >= c && !reserved(cnt, r+len); len++)
		{
		}
		// Too short for a run: lead just the group at r.
		if(len < (c == 1 ? 5 : (c == 2 ? 3 : 2)))
		{
			len= 1;
		}
		// Triples try single wings, then pair wings, then bare triples (wing count 0).
		for(k=0; k<3 && c == 3; k++)
		{
			i= build(hand, n, cnt, null, new int[] {3, len, (k < 2 ? len : 0), k+1}, r+len-1, true, out);
			if(check(hand, out, i, null, 0))
			{
				return i;
			}
		}
		return build(hand, n, cnt, null, new int[] {c, len, 0, 0}, r+len-1, true, out);
	}
	
	/* "Smart select": the longest legal play (beating last when m > 0) holding all selected hand indexes; returns the count, 0 if none. */
	public static int complete(byte[] hand, int n, int[] sel, int selCount, byte[] last, int m, int[] out)
	{
		int[] cnt= new int[18];
		int[] tmp= new int[n+2];
		boolean[] mark= new boolean[n];
		int lastKind= (m > 0 ? kind(last, m) : NONE);
		int best= 0;
		int kind= 0;
		int len= 0;
		int top= 0;
		int c= 0;
		int i= 0;
		int[] s;
		
		count(hand, n, cnt);
		for(i=0; i<selCount; i++)
		{
			mark[sel[i]]= true;
			tmp[i]= sel[i];
		}
		// The selection as it stands counts first.
		if(check(hand, tmp, selCount, last, m))
		{
			System.arraycopy(tmp, 0, out, 0, selCount);
			best= selCount;
		}
		for(kind=SINGLE; kind<=ROCKET; kind++)
		{
			// Beating a play allows its own kind. Bombs or the rocket are allowed only when
			// nothing of that kind fitted, since kinds are tried in order.
			if((m > 0 && kind != lastKind && kind < BOMB) || (m > 0 && kind >= BOMB && lastKind < BOMB && best > 0))
			{
				continue;
			}
			for(len=1; len<=n; len++)
			{
				s= shape(kind, len);
				for(top=3; top<=17; top++)
				{
					c= (s == null ? (len == 2 && top == 17 ? rocket(hand, n, cnt, tmp, 0) : 0) : (s[0]*s[1]+s[2]*s[3] == len ? build(hand, n, cnt, mark, s, top, false, tmp) : 0));
					// Every selected card must be in the play, and c > best keeps the longest.
					if(c > best && holds(tmp, c, mark) == selCount && check(hand, tmp, c, last, m))
					{
						System.arraycopy(tmp, 0, out, 0, c);
						best= c;
					}
				}
			}
		}
		return best;
	}
	
	/* How many of the c hand indexes are marked. */
	static int holds(int[] idx, int c, boolean[] mark)
	{
		int i= 0;
		int h= 0;
		
		for(i=0; i<c; i++)
		{
			h+= (mark[idx[i]] ? 1 : 0);
		}
		return h;
	}
	
	/* A computer seat's bid 0..3 from its jokers, 2s, bombs and aces. */
	public static int bid(byte[] hand, int n)
	{
		int[] cnt= new int[18];
		int r= 0;
		int score= 0;
		
		count(hand, n, cnt);
		// Big joker 4, small joker 3, each 2 two, each A one, each bomb four more. Both jokers and
		// two 2s make 11, a bid of 2.
		score= cnt[17]*4+cnt[16]*3+cnt[15]*2+cnt[14];
		for(r=3; r<16; r++)
		{
			score+= (cnt[r] == 4 ? 4 : 0);
		}
		return (score >= 12 ? 3 : (score >= 8 ? 2 : (score >= 5 ? 1 : 0)));
	}
}
