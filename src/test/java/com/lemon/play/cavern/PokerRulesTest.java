/*
 * Checks the card rules in PokerRules through short strings that stand for cards. The helper c
 * turns each string into card bytes, and kindOf, beat and found wrap kind, beats and find. The
 * tests cover which plays are legal, which play beats which, how a follow or lead is picked from a
 * hand, how complete fills out a partial selection, and how the deck maps to images.
 */
package com.lemon.play.cavern;

import static com.lemon.play.cavern.PokerRules.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class PokerRulesTest
{
	/* Cards from ranks "3456789TJQKA2", x small joker, X big joker; repeated ranks get the next suit. */
	static byte[] c(String s)
	{
		// Counts the copies handed out per order so far, indexed by order up to 17. A repeated
		// rank therefore gets the next low-two-bit value.
		int[] used= new int[18];
		byte[] b= new byte[s.length()];
		int i= 0;
		int o= 0;
		
		for(i=0; i<b.length; i++)
		{
			// For example 'T' is at index 7, so o is 10; 'x' gives 16 and 'X' gives 17.
			o= (s.charAt(i) == 'x' ? 16 : (s.charAt(i) == 'X' ? 17 : "3456789TJQKA2".indexOf(s.charAt(i))+3));
			// The order sits in the high bits and the copy number in the low two bits: the first
			// '9' becomes 36 and the second 37.
			b[i]= (byte)(o*4+used[o]++);
		}
		return b;
	}
	
	static int kindOf(String s)
	{
		return kind(c(s), s.length());
	}
	
	static boolean beat(String play, String last)
	{
		return beats(c(play), play.length(), c(last), last.length());
	}
	
	/* The cards of a found play, in hand order. */
	static String found(String hand, String last)
	{
		int[] out= new int[hand.length()];
		// out has room for every card in the hand and receives hand indices. n is 0 when nothing
		// is found, as in the rocket case.
		int n= find(c(hand), hand.length(), c(last), last.length(), out);
		return picked(hand, out, n);
	}
	
	static String picked(String hand, int[] out, int n)
	{
		// The chars are sorted by code, so digits come before letters and 'X' before 'x', which is
		// why the expected strings read "3JJJ" and "Xx".
		char[] p= new char[n];
		int i= 0;
		
		for(i=0; i<n; i++)
		{
			p[i]= hand.charAt(out[i]);
		}
		java.util.Arrays.sort(p);
		return new String(p);
	}
	
	@Test
	public void recognisesKinds()
	{
		assertEquals(SINGLE, kindOf("x"));
		assertEquals(PAIR, kindOf("99"));
		assertEquals(TRIPLE, kindOf("222"));
		assertEquals(TRIPLE_ONE, kindOf("3555"));
		assertEquals(TRIPLE_PAIR, kindOf("55533"));
		assertEquals(STRAIGHT, kindOf("9TJQKA"));
		assertEquals(PAIRS, kindOf("334455"));
		assertEquals(PLANE, kindOf("777888"));
		assertEquals(PLANE_SINGLES, kindOf("77788839"));
		assertEquals(PLANE_PAIRS, kindOf("7778883399"));
		assertEquals(FOUR_TWO, kindOf("888837"));
		assertEquals(FOUR_TWO_PAIRS, kindOf("88883377"));
		assertEquals(BOMB, kindOf("2222"));
		assertEquals(ROCKET, kindOf("xX"));
		// keyOrder is expected to give the rank of the repeated part and ignore the kickers: 8 for
		// the plane 777888 with 3 and 9, and 5 for 555 with 3.
		assertEquals(8, keyOrder(c("77788839"), 8));
		assertEquals(5, keyOrder(c("3555"), 4));
		
		assertEquals(NONE, kindOf("TJQKA2"));
		assertEquals(NONE, kindOf("34"));
		assertEquals(NONE, kindOf("3456"));
		assertEquals(NONE, kindOf("33445"));
		assertEquals(NONE, kindOf("55534"));
		assertEquals(NONE, kindOf("AAA222"));
		assertEquals(NONE, kindOf("88883"));
		assertEquals(NONE, kindOf("3344"));
		// Byte 0 has order 0, which is no card; imgIndex gives -1 for it further down.
		assertEquals(NONE, kind(new byte[] {0}, 1));
	}
	
	@Test
	public void comparesPlays()
	{
		assertTrue(beat("44", "33"));
		assertFalse(beat("33", "44"));
		// Straights of different lengths do not compare, even when the longer one is higher.
		assertFalse(beat("456789", "34567"));
		assertFalse(beat("5556", "44433"));
		// A bomb beats a non-bomb play of another kind; between bombs the higher rank wins.
		assertTrue(beat("3333", "AAA22"));
		assertTrue(beat("4444", "3333"));
		assertFalse(beat("3333", "4444"));
		assertTrue(beat("xX", "2222"));
		assertFalse(beat("2222", "xX"));
		// An empty last play means leading: any recognised kind is accepted and an unrecognised
		// one such as "35" is not.
		assertTrue(beat("3555", ""));
		assertFalse(beat("35", ""));
	}
	
	@Test
	public void findsFollowingPlays()
	{
		assertEquals("9", found("K95", "8"));
		// The lowest pair that beats is expected, so 77 is chosen over TT. The same holds for the
		// single 9 over K.
		assertEquals("77", found("7TT77A", "66"));
		assertEquals("3JJJ", found("3JJJQQ", "4999"));
		// Only the 3 and the 5s are below 8 as singles, so the bomb is the answer.
		assertEquals("5555", found("35555", "8"));
		assertEquals("Xx", found("55xX", "2222"));
		assertEquals("", found("2222A", "xX"));
		assertEquals("", found("3456", "7"));
	}
	
	@Test
	public void findsLeadingPlays()
	{
		// On a lead the expected play takes the lowest cards into the longest lowest combination:
		// the straight rather than a single 3.
		assertEquals("34567", found("34567KK2", ""));
		assertEquals("33", found("33K2", ""));
		assertEquals("333J", found("333J22", ""));
		assertEquals("3339", found("3339", ""));
	}
	
	@Test
	public void completesSelectionIntoStraight()
	{
		String hand= "34567992";
		int[] out= new int[8];
		// The selected indices 0 and 4 ('3' and '7') are filled out to the straight between them,
		// with no last play to follow.
		int n= complete(c(hand), 8, new int[] {0, 4}, 2, null, 0, out);
		assertEquals("34567", picked(hand, out, n));
		// Index 5 is the first '9'; following "88", the selection is completed to the pair of 9s.
		n= complete(c(hand), 8, new int[] {5}, 1, c("88"), 2, out);
		assertEquals("99", picked(hand, out, n));
	}
	
	@Test
	public void imageIndexesCoverTheDeck()
	{
		byte[] d= deck();
		boolean[] seen= new boolean[54];
		int i= 0;
		
		for(i=0; i<54; i++)
		{
			assertFalse(seen[imgIndex(d[i])]);
			seen[imgIndex(d[i])]= true;
		}
		assertEquals(-1, imgIndex((byte)0));
		// After sort the big joker, order 17, comes first and a 3 comes last, so the order is
		// descending.
		sort(d, 54);
		assertEquals(17, order(d[0]));
		assertEquals(3, order(d[53]));
	}
}
